package com.dream.team.xi.maker.expert.Predication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import unnamed.ApiResponse;

/** Lists the news of the home data by title; a tap opens one in the web screen. */
public class TeamPredition_NewsListsActivity extends TeamPredition_PageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ApiResponse.News> news = TeamPredition_MainDashboadActivity.homeData.getNews();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, news));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, TeamPredition_WebPrivacyActivity.class);
            intent.putExtra("title", news.get(position).getTitle());
            intent.putExtra("url", news.get(position).getLink());
            startActivity(intent);
        });
        setupPage("Latest News", list);
    }
}

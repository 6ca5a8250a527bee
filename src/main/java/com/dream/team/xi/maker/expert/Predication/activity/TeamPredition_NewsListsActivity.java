/*
 * Shows the news items from the dashboard's shared home data as a plain list, labelling each row
 * by the item's toString (its title). A tapped row opens that item's link in the in-app web page,
 * with the item's title as the page heading.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import unnamed.ApiResponse;

public class TeamPredition_NewsListsActivity extends TeamPredition_PageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static home data is read without a null check, so the dashboard must have set it
        // before this screen starts.
        final List<ApiResponse.News> news = TeamPredition_MainDashboadActivity.homeData.getNews();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, news));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, TeamPredition_WebPrivacyActivity.class);
            intent.putExtra("title", news.get(position).title);
            intent.putExtra("url", news.get(position).link);
            startActivity(intent);
        });
        setupPage("Latest News", list);
    }
}

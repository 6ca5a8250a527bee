/*
 * Base screen for the simple pages. setupPage makes the given view the whole content and replaces
 * the action bar's built-in title with a custom layout that holds the title and a back arrow,
 * which finishes the screen. Subclasses call it from onCreate after super.onCreate.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dream.team.xi.maker.expert.R;

public class TeamPredition_PageActivity extends AppCompatActivity {

    public void setupPage(String title, View content) {
        setContentView(content);
        // getSupportActionBar is used without a null check, so the theme has to supply an action
        // bar.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View customView = LayoutInflater.from(this).inflate(R.layout.predication_actionbar, null);
        ((TextView) customView.findViewById(R.id.action_bar_title)).setText(title);
        ImageView imgBack = customView.findViewById(R.id.imgNavigation);
        imgBack.setImageResource(R.drawable.icon_back);
        imgBack.setOnClickListener(view -> finish());
        getSupportActionBar().setCustomView(customView);
    }
}

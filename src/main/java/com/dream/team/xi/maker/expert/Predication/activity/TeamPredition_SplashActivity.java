/*
 * Shows a spinner while the home data is fetched, then opens the dashboard and finishes itself.
 * The callback runs only on success, so after a failure the toast shows and this screen stays on
 * its spinner.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.HomeDataTask;

public class TeamPredition_SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        new HomeDataTask(this, "Splash", () -> {
            startActivity(new Intent(this, TeamPredition_MainDashboadActivity.class));
            finish();
        });
    }
}

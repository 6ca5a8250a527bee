package com.dream.team.xi.maker.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class AppServerTest {

    @Test
    public void launcherStoresHomeDataAndOpensDashboard() throws Exception {
        Host.startServer();
        TeamPredition_SplashActivity splash = Robolectric.setupActivity(TeamPredition_SplashActivity.class);
        Intent next = Host.nextStarted(splash);
        assertEquals(TeamPredition_MainDashboadActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(CommonUtils.getPreference(splash, "HomeData").contains("Chelsea"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refreshWithServerDownEndsAndCanBeTriedAgain() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> home.getAsJsonArray("sliderList").remove(1));
        assertEquals(1, dashboard.sliderPager.getAdapter().getItemCount());
        String server = AppConstants.baseUrl;
        AppConstants.baseUrl = "http://127.0.0.1:1/";
        try {
            Host.pull(dashboard.swipeRefreshLayout);
            assertTrue(Host.waitFor(() -> !dashboard.loading));
        } finally {
            AppConstants.baseUrl = server;
        }
        assertFalse(dashboard.swipeRefreshLayout.isRefreshing());
        assertEquals("Could not load, please try again", ShadowToast.getTextOfLatestToast());
        Host.pull(dashboard.swipeRefreshLayout);
        assertTrue(Host.waitFor(() -> dashboard.sliderPager.getAdapter().getItemCount() == 2));
        assertFalse(dashboard.loading || dashboard.swipeRefreshLayout.isRefreshing());
    }
}

package com.dream.team.xi.maker.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MatchSingalDetailsActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_PrimeTamPreviewActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.PrimeTeamHolder;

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

    private static TeamPredition_MatchSingalDetailsActivity match(String id) throws Exception {
        Host.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamPredition_MatchSingalDetailsActivity.class);
        intent.putExtra("team1Name", "A").putExtra("team2Name", "B").putExtra("matchID", id);
        TeamPredition_MatchSingalDetailsActivity match = Robolectric.buildActivity(TeamPredition_MatchSingalDetailsActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> match.progressBar.getVisibility() == View.GONE));
        return match;
    }

    private static ListView teams(TeamPredition_MatchSingalDetailsActivity match) {
        return (ListView) match.expertTeamFragment.swipeRefreshLayout.getChildAt(1);
    }

    @Test
    public void matchDetailsFillBothTabsAndPullFetchesAgain() throws Exception {
        TeamPredition_MatchSingalDetailsActivity match = match("m1");
        assertEquals("India vs Australia", match.titleText.getText().toString());
        assertTrue(((TextView) ((ViewGroup) match.detailsFragment.getView()).getChildAt(0)).getText().toString().contains("Mumbai"));
        assertEquals(2, teams(match).getCount());
        TeamPredition_MatchSingalDetailsActivity.matchData = null;
        Host.pull(match.expertTeamFragment.swipeRefreshLayout);
        assertTrue(Host.waitFor(() -> TeamPredition_MatchSingalDetailsActivity.matchData != null));
        assertFalse(match.expertTeamFragment.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void unknownMatchStopsLoaderAndKeepsTitle() throws Exception {
        TeamPredition_MatchSingalDetailsActivity match = match("zz");
        assertEquals("A vs B", match.titleText.getText().toString());
        assertEquals("Could not load, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamTapOpensPreviewAndBackArrowsFinish() throws Exception {
        TeamPredition_MatchSingalDetailsActivity match = match("m1");
        teams(match).performItemClick(null, 1, 1);
        Intent intent = Host.nextStarted(match);
        assertEquals(TeamPredition_PrimeTamPreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(TeamPredition_PrimeTamPreviewActivity.class, intent).setup().get();
        assertEquals("Small League", ((TextView) preview.findViewById(R.id.action_bar_title)).getText().toString());
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(R.id.pageContent)).getChildAt(0);
        assertTrue(Host.waitFor(() -> image.getDrawable() != null));
        try {
            assertEquals(intent.getStringExtra("Image"), Host.nextStarted(match("m2")).getStringExtra("Image"));
        } finally {
            PrimeTeamHolder.selectedTeam = null;
        }
        match.findViewById(R.id.imgNavigation).performClick();
        assertTrue(match.isFinishing());
    }
}

/*
 * Robolectric tests that drive the real screens against a local stub server on port 18080, the
 * port the default baseUrl points at. Most tests put the stub's home JSON, sometimes edited, into
 * the "HomeData" preference before building the dashboard. They then click views and check the
 * intents started, toasts, dialogs and preferences. Requests run on real background threads, so
 * waitFor sleeps and idles the main looper in turns until a condition holds.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity.homeData;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dream.team.xi.maker.expert.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.StubServer;
import unnamed.AdsManager;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.PrimeTeamHolder;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The toast text ApiTask shows on every failed call.
     */
    private static final String FAILED = "Could not load, please try again";
    /**
     * Guards against starting the stub server a second time when several tests call startServer.
     */
    private static boolean serverStarted;

    static void startServer() throws IOException {
        if (!serverStarted) {
            StubServer.start(18080);
            serverStarted = true;
        }
    }

    /**
     * Builds a dashboard from the stub's home data after edit has changed it. The edited JSON is
     * stored under "HomeData" before the activity is set up, so the edits are in place when it
     * starts. An empty lambda keeps the stub's data as served.
     */
    static TeamPredition_MainDashboadActivity dashboard(Consumer<JsonObject> edit) throws IOException {
        startServer();
        JsonObject home = StubServer.data(18080).getAsJsonObject("home");
        edit.accept(home);
        CommonUtils.setPreference(RuntimeEnvironment.getApplication(), "HomeData", home.toString());
        return Robolectric.setupActivity(TeamPredition_MainDashboadActivity.class);
    }

    // Runs the main looper while background work goes on, for up to 10 s.
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s cap. The check after the loop lets a condition met in
        // the last round still pass.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Waits for a started activity, then pops it, so each call consumes one intent. It returns
        // null if none arrives before the wait runs out.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    // A pull as it ends: the spinner shows and the refresh listener runs.
    static void pull(SwipeRefreshLayout view) {
        view.setRefreshing(true);
        // The listener is a private field, so reflection reads it under the name mListener, the
        // field name inside SwipeRefreshLayout.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(view, "mListener").onRefresh();
    }

    /**
     * Clicks the view with the given id and returns the next activity it starts.
     */
    private static Intent click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first makes a wrong intent fail here instead of building some
        // other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View pageContent(Activity page) {
        // The first child of the content frame is the view that setupPage was given.
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String title(Activity activity) {
        // Reads the title out of the custom action bar that setupPage installs.
        return ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString();
    }

    @Test
    public void launcherStoresHomeDataAndOpensDashboard() throws Exception {
        startServer();
        var splash = Robolectric.setupActivity(TeamPredition_SplashActivity.class);
        open(TeamPredition_MainDashboadActivity.class, nextStarted(splash));
        assertTrue(CommonUtils.getPreference(splash, "HomeData").contains("Chelsea"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refreshWithServerDownEndsAndCanBeTriedAgain() throws Exception {
        // The seeded data drops one of the two slider items, so a later count of 2 proves that a
        // fresh answer came from the server.
        var dashboard = dashboard(home -> home.getAsJsonArray("sliderList").remove(1));
        String server = AppConstants.baseUrl;
        // Pointing at port 1 on this machine should make the connection fail, so the refresh ends
        // in onFailure.
        AppConstants.baseUrl = "http://127.0.0.1:1/";
        pull(dashboard.swipeRefreshLayout);
        // HomeDataTask's failure path clears loading, which ends this wait.
        assertTrue(waitFor(() -> !dashboard.loading));
        // Restored right after the failure so that the second pull reaches the stub.
        AppConstants.baseUrl = server;
        assertFalse(dashboard.swipeRefreshLayout.isRefreshing());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        pull(dashboard.swipeRefreshLayout);
        // The retry succeeds: the slider goes back to 2 items and the spinner stops.
        assertTrue(waitFor(() -> dashboard.sliderPager.getAdapter().getItemCount() == 2 && !dashboard.swipeRefreshLayout.isRefreshing()));
    }

    @Test
    public void dashboardShowsSliderTabsAndMatchesAndOpensATappedMatch() throws Exception {
        // Unedited data gives two slider items, three sport tabs in scrollable mode, the version
        // text, an empty banner container, and three matches, one of them cricket.
        var dashboard = dashboard(home -> { });
        assertEquals(2, dashboard.sliderPager.getAdapter().getItemCount());
        assertEquals(3, dashboard.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, dashboard.tabLayout.getTabMode());
        assertEquals("Version: 1.0", dashboard.versionText.getText().toString());
        assertEquals(0, ((ViewGroup) dashboard.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(3, ((ListView) dashboard.allFragment.getView()).getCount());
        ListView cricket = (ListView) dashboard.cricketFragment.getView();
        assertEquals(1, cricket.getCount());
        cricket.performItemClick(null, 0, 0);
        Intent match = nextStarted(dashboard);
        // The cricket row's extras: India against Australia, with match id m1.
        assertEquals("India Australia m1", match.getStringExtra("team1Name") + " " + match.getStringExtra("team2Name") + " " + match.getStringExtra("matchID"));
        open(TeamPredition_MatchSingalDetailsActivity.class, match);
        // Setting showFootball to "0" leaves two tabs, and the dashboard then uses fixed mode.
        dashboard = dashboard(home -> home.addProperty("showFootball", "0"));
        assertEquals(2, dashboard.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_FIXED, dashboard.tabLayout.getTabMode());
    }

    @Test
    public void menuIconOpensDrawerAndBackClosesItBeforeFinishing() throws Exception {
        var dashboard = dashboard(home -> { });
        dashboard.findViewById(R.id.imgNavigation).performClick();
        // Advances the clock and scroll so the open animation completes before the check.
        slideDrawer(dashboard);
        assertTrue(dashboard.drawerLayout.isDrawerOpen(Gravity.START));
        dashboard.onBackPressed();
        slideDrawer(dashboard);
        // The first back press closes the drawer without finishing the screen; only the second one
        // finishes it.
        assertFalse(dashboard.drawerLayout.isDrawerOpen(Gravity.START) || dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    // The drawer slides in computeScroll, which Robolectric does not call.
    private static void slideDrawer(TeamPredition_MainDashboadActivity dashboard) {
        // 50 steps of 20 ms give the drawer one second of clock time to settle.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            dashboard.drawerLayout.computeScroll();
        }
    }

    @Test
    public void shareSendsTextAlone() throws Exception {
        // With no share image, the share goes straight out as plain text. The started intent is a
        // chooser whose EXTRA_INTENT holds the send intent.
        Intent send = click(dashboard(home -> home.remove("shareImage")), R.id.MenuShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain " + homeData.getShareText(), send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsksPermissionThenDownloadsImageAndSendsItWithText() throws Exception {
        var dashboard = dashboard(home -> { });
        click(dashboard, R.id.MenuShareApp);
        // 74 is the request code the dashboard uses for the storage permission.
        assertEquals(74, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        // A result of -1 is PERMISSION_DENIED, which only shows a toast.
        dashboard.onRequestPermissionsResult(74, new String[0], new int[]{-1});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        shadowOf(dashboard.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        dashboard.onRequestPermissionsResult(74, new String[0], new int[]{0});
        Intent send = nextStarted(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/share.png"));
        assertEquals("image/* " + homeData.getShareText(), send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuAndBarLinksOpenStoreTelegramPrivacyPolicyAndNews() throws Exception {
        var dashboard = dashboard(home -> { });
        // Each click is checked by the data of the intent it starts: the store link for this app's
        // package, then the Telegram link from resources.
        assertEquals("market://details?id=" + dashboard.getPackageName(), click(dashboard, R.id.menuRateUs).getDataString());
        assertEquals(dashboard.getString(R.string.telegram_link), click(dashboard, R.id.imgACTTele).getDataString());
        var page = open(TeamPredition_WebPrivacyActivity.class, click(dashboard, R.id.menuPrivacyPolicy));
        assertEquals("Privacy Policy", title(page));
        // The privacy page loads the URL from AdsManager, and its back arrow finishes it.
        assertEquals(AdsManager.privacyPolicyUrl, shadowOf((WebView) pageContent(page)).getLastLoadedUrl());
        page.findViewById(R.id.imgNavigation).performClick();
        assertTrue(page.isFinishing());
        // The news icon in the bar and the news menu item both open the news list; the first is
        // only checked for its target.
        open(TeamPredition_NewsListsActivity.class, click(dashboard, R.id.imgNews));
        var news = open(TeamPredition_NewsListsActivity.class, click(dashboard, R.id.MenuLatestNews));
        ListView list = (ListView) pageContent(news);
        assertEquals(2, list.getCount());
        // Clicking row 1 passes the second news item's link as the "url" extra.
        list.performItemClick(null, 1, 1);
        assertEquals(homeData.getNews().get(1).link, nextStarted(news).getStringExtra("url"));
    }

    @Test
    public void sliderTapAndPendingItemOpenTheirItems() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // A pending item stored before the dashboard starts is opened at once and its flag
        // cleared; because it has an app package, it opens the store.
        CommonUtils.setPreference(app, "PendingItem", "{\"appPackage\":\"com.example.partner\"}");
        CommonUtils.setHasPendingItem(app, true);
        var dashboard = dashboard(home -> { });
        assertEquals("market://details?id=com.example.partner", nextStarted(dashboard).getDataString());
        assertFalse(CommonUtils.hasPendingItem(dashboard));
        // Child 0 of the slider is its first laid-out page, which opens the first slider item's
        // link.
        dashboard.sliderPager.getChildAt(0).performClick();
        assertEquals(homeData.getSliderList().get(0).getLink(), nextStarted(dashboard).getDataString());
        // Populating again starts nothing, because the pending flag was already cleared.
        dashboard.populateHome(dashboard, homeData);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void popupShowsOncePerIdAlwaysWhenForcedNeverForInstalledAppOrWithoutId() throws Exception {
        assertTrue(popupShown(home -> { }));
        assertFalse(popupShown(home -> { }));
        Consumer<JsonObject> forced = home -> popup(home).addProperty("forceShow", "1");
        assertTrue(popupShown(forced));
        assertTrue(popupShown(forced));
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.partner";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
        assertFalse(popupShown(home -> { popup(home).addProperty("id", "p2"); popup(home).addProperty("appPackage", partner.packageName); }));
        assertTrue(popupShown(home -> popup(home).addProperty("id", "p2")));
        assertFalse(popupShown(home -> popup(home).remove("id")));
    }

    private static JsonObject popup(JsonObject home) {
        return home.getAsJsonObject("popupItem");
    }

    private static boolean popupShown(Consumer<JsonObject> edit) throws Exception {
        // A popup counts as shown only if building the dashboard creates a dialog other than the
        // latest one before.
        Dialog last = ShadowDialog.getLatestDialog();
        dashboard(edit);
        return ShadowDialog.getLatestDialog() != last;
    }

    private static TeamPredition_MatchSingalDetailsActivity match(String id) throws Exception {
        // Opens the match details screen straight from an intent, with team names A and B, and
        // waits until the progress bar is gone, which marks the end of the call whether it
        // succeeded or failed.
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamPredition_MatchSingalDetailsActivity.class);
        intent.putExtra("team1Name", "A").putExtra("team2Name", "B").putExtra("matchID", id);
        var match = open(TeamPredition_MatchSingalDetailsActivity.class, intent);
        assertTrue(waitFor(() -> match.progressBar.getVisibility() == View.GONE));
        return match;
    }

    private static ListView teams(TeamPredition_MatchSingalDetailsActivity match) {
        // Child 1, because the refresh layout keeps its own spinner view at index 0.
        return (ListView) match.expertTeamFragment.swipeRefreshLayout.getChildAt(1);
    }

    @Test
    public void matchDetailsFillBothTabsAndPullFetchesAgainButAnUnknownMatchFails() throws Exception {
        assertEquals("A vs B", match("zz").titleText.getText().toString());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        var match = match("m1");
        assertEquals("India vs Australia", match.titleText.getText().toString());
        assertTrue(((TextView) match.detailsFragment.getView()).getText().toString().contains("Mumbai"));
        assertEquals(2, teams(match).getCount());
        TeamPredition_MatchSingalDetailsActivity.matchData = null;
        pull(match.expertTeamFragment.swipeRefreshLayout);
        assertTrue(waitFor(() -> TeamPredition_MatchSingalDetailsActivity.matchData != null));
        assertFalse(match.expertTeamFragment.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void teamTapOpensPreviewAndBackArrowsFinish() throws Exception {
        var match = match("m1");
        teams(match).performItemClick(null, 1, 1);
        Intent intent = nextStarted(match);
        var preview = open(TeamPredition_PrimeTamPreviewActivity.class, intent);
        assertEquals("Small League", title(preview));
        assertTrue(waitFor(() -> ((ImageView) pageContent(preview)).getDrawable() != null));
        // A new match screen built while a team is still held starts a preview of that same team
        // at once, with the same image; clearing the holder afterwards resets that shared state.
        assertEquals(intent.getStringExtra("Image"), nextStarted(match("m2")).getStringExtra("Image"));
        PrimeTeamHolder.selectedTeam = null;
        // The match screen's back arrow finishes it like the other pages.
        match.findViewById(R.id.imgNavigation).performClick();
        assertTrue(match.isFinishing());
    }
}

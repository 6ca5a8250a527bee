package com.dream.team.xi.maker.expert;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MatchSingalDetailsActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_NewsListsActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_WebPrivacyActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import unnamed.AdsManager;
import unnamed.ApiResponse;
import unnamed.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static Intent click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        return Host.nextStarted(activity);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void showsSliderTabsVersionAndNoAd() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        assertEquals(2, dashboard.sliderPager.getAdapter().getItemCount());
        assertEquals(" football ", dashboard.tabLayout.getTabAt(2).getText());
        assertEquals(TabLayout.MODE_SCROLLABLE, dashboard.tabLayout.getTabMode());
        assertEquals("Version: 1.0", dashboard.versionText.getText().toString());
        assertEquals(0, ((ViewGroup) dashboard.findViewById(R.id.banner_container)).getChildCount());
        dashboard = Host.dashboard(home -> home.addProperty("showFootball", "0"));
        assertEquals(" Cricket ", dashboard.tabLayout.getTabAt(1).getText());
        assertEquals(2, dashboard.tabLayout.getTabCount());
        assertEquals(TabLayout.MODE_FIXED, dashboard.tabLayout.getTabMode());
    }

    @Test
    public void sportTabListsItsMatchesAndTapOpensMatch() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        assertEquals(3, ((ListView) dashboard.allFragment.getView()).getCount());
        ListView cricket = (ListView) dashboard.cricketFragment.getView();
        assertEquals(1, cricket.getCount());
        cricket.performItemClick(null, 0, 0);
        Intent match = Host.nextStarted(dashboard);
        assertEquals(TeamPredition_MatchSingalDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("India|Australia|m1", match.getStringExtra("team1Name") + "|" + match.getStringExtra("team2Name") + "|" + match.getStringExtra("matchID"));
    }

    @Test
    public void menuIconOpensDrawerAndBackClosesItBeforeFinishing() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        dashboard.findViewById(R.id.imgNavigation).performClick();
        settle(dashboard);
        assertTrue(dashboard.drawerLayout.isDrawerOpen(Gravity.START));
        dashboard.onBackPressed();
        settle(dashboard);
        assertFalse(dashboard.drawerLayout.isDrawerOpen(Gravity.START) || dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    /** DrawerLayout slides only in computeScroll, which Robolectric does not call by itself. */
    private static void settle(TeamPredition_MainDashboadActivity dashboard) {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            dashboard.drawerLayout.computeScroll();
        }
    }

    @Test
    public void shareSendsTextAlone() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> home.remove("shareImage"));
        Intent send = click(dashboard, R.id.MenuShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(TeamPredition_MainDashboadActivity.homeData.getShareText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareDownloadsImageThenSendsItWithText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        Intent send = click(dashboard, R.id.MenuShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FantasyTeam11/share.png").length() > 0);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(TeamPredition_MainDashboadActivity.homeData.getShareText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithPermissionDeniedSaysSo() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        dashboard.findViewById(R.id.MenuShareApp).performClick();
        assertEquals(74, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        dashboard.onRequestPermissionsResult(74, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsOpensStorePage() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        assertEquals("market://details?id=" + dashboard.getPackageName(), click(dashboard, R.id.menuRateUs).getDataString());
    }

    @Test
    public void privacyPolicyShowsPageAndBackArrowFinishes() throws Exception {
        Intent intent = click(Host.dashboard(home -> { }), R.id.menuPrivacyPolicy);
        Activity page = open(TeamPredition_WebPrivacyActivity.class, intent);
        assertEquals("Privacy Policy", intent.getStringExtra("title"));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.pageContent)).getChildAt(0);
        assertEquals(AdsManager.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.imgNavigation).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void latestNewsListsNewsAndTapOpensOne() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        open(TeamPredition_NewsListsActivity.class, click(dashboard, R.id.imgNews));
        Activity news = open(TeamPredition_NewsListsActivity.class, click(dashboard, R.id.MenuLatestNews));
        ListView list = (ListView) ((ViewGroup) news.findViewById(R.id.pageContent)).getChildAt(0);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        Intent item = Host.nextStarted(news);
        assertEquals(TeamPredition_MainDashboadActivity.homeData.getNews().get(1).getLink(), item.getStringExtra("url"));
    }

    @Test
    public void telegramIconViewsTelegramLink() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        assertEquals(dashboard.getString(R.string.telegram_link), click(dashboard, R.id.imgACTTele).getDataString());
    }

    @Test
    public void sliderTapOpensTappedItem() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        dashboard.sliderPager.getChildAt(0).performClick();
        assertEquals(TeamPredition_MainDashboadActivity.homeData.getSliderList().get(0).getLink(), Host.nextStarted(dashboard).getDataString());
    }

    @Test
    public void popupShowsOncePerIdAlwaysWhenForcedNeverForInstalledAppOrWithoutId() throws Exception {
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(popupShown(dashboard, home -> { }));
        Consumer<JsonObject> forced = home -> popup(home).addProperty("forceShow", "1");
        assertTrue(popupShown(dashboard, forced));
        assertTrue(popupShown(dashboard, forced));
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.partner";
        shadowOf(dashboard.getPackageManager()).installPackage(partner);
        assertFalse(popupShown(dashboard, home -> { popup(home).addProperty("id", "p2"); popup(home).addProperty("appPackage", partner.packageName); }));
        assertTrue(popupShown(dashboard, home -> popup(home).addProperty("id", "p2")));
        assertFalse(popupShown(dashboard, home -> popup(home).remove("id")));
    }

    private static JsonObject popup(JsonObject home) {
        return home.getAsJsonObject("popupItem");
    }

    private static boolean popupShown(TeamPredition_MainDashboadActivity dashboard, Consumer<JsonObject> edit) throws Exception {
        Dialog last = ShadowDialog.getLatestDialog();
        if (last != null) {
            last.dismiss();
        }
        dashboard.populateHome(dashboard, new Gson().fromJson(Host.home(edit), ApiResponse.class));
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void pendingItemOpensOnce() throws Exception {
        CommonUtils.setPreference(RuntimeEnvironment.getApplication(), "PendingItem", "{\"appPackage\":\"com.example.partner\"}");
        CommonUtils.setHasPendingItem(RuntimeEnvironment.getApplication(), true);
        TeamPredition_MainDashboadActivity dashboard = Host.dashboard(home -> { });
        assertEquals("market://details?id=com.example.partner", Host.nextStarted(dashboard).getDataString());
        assertFalse(CommonUtils.hasPendingItem(dashboard));
        dashboard.populateHome(dashboard, TeamPredition_MainDashboadActivity.homeData);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}

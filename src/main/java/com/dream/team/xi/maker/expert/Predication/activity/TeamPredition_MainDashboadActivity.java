/*
 * Runs the main dashboard screen: onCreate sets the layout, starts the banner and interstitial
 * ads, then calls initViews. initViews wires the toolbar, drawer menu and pull-to-refresh, reads
 * the cached home response from preferences and hands it to populateHome and setupTabs.
 * populateHome fills the promo slider, version label, one-time popup and share and Telegram
 * actions from that response, and setupTabs picks which sport tabs to show. The static homeData
 * and the loading flag are shared between the refresh listener and populateHome. Sharing can wait
 * on a storage permission, and onRequestPermissionsResult then replays the share click.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dream.team.xi.maker.expert.Predication.util.font.CustomTabLayout;
import com.dream.team.xi.maker.expert.Predication.util.font.RegularTextView;
import com.dream.team.xi.maker.expert.Predication.util.recyclerviewpager.RecyclerViewPager;
import com.dream.team.xi.maker.expert.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdsManager;
import unnamed.ApiResponse;
import unnamed.AppConstants;
import unnamed.ResponseCallback;
import unnamed.CommonUtils;
import unnamed.SliderAdapter;
import unnamed.SliderItem;
import unnamed.ShareImageTask;
import unnamed.HomeDataTask;
import unnamed.AllMatchesFragment;
import unnamed.CricketFragment;
import unnamed.FootballFragment;
import unnamed.BasketballFragment;
import unnamed.PromoItem;

public class TeamPredition_MainDashboadActivity extends AppCompatActivity {
    /**
     * Promo slider, filled again on each populateHome call; hidden when the response has no slider
     * items.
     */
    public RecyclerViewPager sliderPager;
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    public RegularTextView versionText;
    /**
     * Static, so it holds the last parsed home response across instances of this screen.
     */
    public static ApiResponse homeData;
    public ImageView telegramIcon;
    public LinearLayout menuShareApp, menuPrivacyPolicy, menuLatestNews;
    public AllMatchesFragment allFragment;
    public CricketFragment cricketFragment;
    public FootballFragment footballFragment;
    public BasketballFragment basketballFragment;
    /**
     * Set when a pull-to-refresh starts a HomeDataTask and cleared in populateHome, so repeated
     * pulls in between start no extra task.
     */
    public boolean loading = false;

    /**
     * Call order matters here: setupActionBar must run after setSupportActionBar and before
     * populateHome, because it assigns telegramIcon, which populateHome then uses. menuShareApp
     * and swipeRefreshLayout must also be found before populateHome touches them.
     */
    public final void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(getResources().getString(R.string.app_name));
        tabLayout = findViewById(R.id.tabs);
        RelativeLayout loutSlider = findViewById(R.id.loutSlider);
        sliderPager = findViewById(R.id.pager);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setupWithViewPager(viewPager);
        LinearLayout bannerContiner = findViewById(R.id.banner_container);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        menuShareApp = findViewById(R.id.MenuShareApp);
        menuPrivacyPolicy = findViewById(R.id.menuPrivacyPolicy);
        menuLatestNews = findViewById(R.id.MenuLatestNews);
        LinearLayout menuFooter = findViewById(R.id.txtMenuFooter);
        versionText = findViewById(R.id.txtAppVersion);
        swipeRefreshLayout = findViewById(R.id.swipetoRefresh);
        LinearLayout rateUs = findViewById(R.id.menuRateUs);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.getInstance().rateApp(TeamPredition_MainDashboadActivity.this, getPackageName());
            }
        });
        menuPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPrivacyPolicy(view);
            }
        });
        menuLatestNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The news list opens only from the ad-closed callback, so it waits until the
                // interstitial is dismissed.
                AdsManager.getInstance().showInterstitial(TeamPredition_MainDashboadActivity.this, new AdsManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        clickLatestNews(view);
                    }
                });
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh pull while loading is still true does nothing; the callback passed to
                // HomeDataTask is empty.
                if (!loading) {
                    loading = true;
                    new HomeDataTask(TeamPredition_MainDashboadActivity.this, "Main",new ResponseCallback() {
                        @Override
                        public void onResponse() {
                        }
                    });
                }
            }
        });
        // Both calls below read fields of the parsed object at once, so they rely on a stored
        // HomeData entry that parses to an object.
        Gson gson = new Gson();
        String jsonObj = CommonUtils.getPreference(this, "HomeData");
        homeData = gson.fromJson(jsonObj, ApiResponse.class);
        populateHome(this, homeData);
        setupTabs(viewPager, homeData);
    }
    /**
     * Walks the tab strip, which is the TabLayout's first child, then each tab's children, and
     * gives every TextView the Medium font from assets. It only finds tab views after the pager
     * adapter is set, which is why setupTabs calls it last. Each TextView gets its own
     * Typeface.createFromAsset call.
     */
    public void applyTabFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(
                            getAssets(), "font/Medium.ttf"));
                }
            }
        }
    }
    /**
     * Inflates the home action bar layout with the given title, turns its navigation icon into a
     * menu button that opens the left drawer, and makes the news icon open the news list. It also
     * stores the Telegram icon, which populateHome binds later.
     */
    public void setupActionBar(String title) {
        ImageView backButton;
        View customView = LayoutInflater.from(this).inflate(R.layout.predication_actionbar_home, null);
        TextView titleTextView = customView.findViewById(R.id.action_bar_title);
        titleTextView.setText(title);
        backButton = customView.findViewById(R.id.imgNavigation);
        telegramIcon = customView.findViewById(R.id.imgACTTele);
        backButton.setImageResource(R.drawable.icon_menu);
        getSupportActionBar().setCustomView(customView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    drawerLayout.openDrawer(Gravity.LEFT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView imgNews = customView.findViewById(R.id.imgNews);
        imgNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TeamPredition_MainDashboadActivity.this, TeamPredition_NewsListsActivity.class));
            }
        });
    }

    /**
     * Takes a home response and applies it to the screen. It first clears the loading flag and
     * stops the refresh spinner, so a finished refresh is shown as done even when parts of the
     * data are missing.
     */
    public void populateHome(final Activity activity, final ApiResponse data) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (data.getSliderList() != null && data.getSliderList().size() > 0) {
            sliderPager.setVisibility(View.VISIBLE);
            // The slider is cleared before items are added, so each call replaces the earlier
            // items instead of adding to them.
            sliderPager.setClear();
            ArrayList<PromoItem> images = data.getSliderList();
            for (int i = 0; i < images.size(); i++) {
                SliderItem item = new SliderItem(images.get(i).getImage(), "", getApplicationContext());
                sliderPager.addItem(item);
            }
            sliderPager.setupSlider();
            sliderPager.setOnItemClickListener(new SliderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The click uses the position against this call's slider list, the same list
                    // the items were built from.
                    CommonUtils.openItem(activity, data.getSliderList().get(position));
                }
            });
        } else {
            sliderPager.setVisibility(View.GONE);
        }

        // The server appVersion only decides whether the label is shown; the text is the installed
        // package's versionName.
        if (data.getAppVersion() != null) {
            try {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                versionText.setText("Version: "+version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            // The pending flag is cleared before the item is opened, so it is not opened again
            // even if openItem throws.
            if (CommonUtils.hasPendingItem(this)) {
                CommonUtils.setHasPendingItem(this, false);
                CommonUtils.openItem(this, CommonUtils.getPendingItem(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bound again on each call, so sharing always uses the most recent response.
        menuShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp(data, view);
            }
        });

        // A popup needs a non-empty id. With forceShow "1" it always shows and its id is stored.
        // For any other forceShow value, or none, it shows only when its id differs from the last
        // stored id and either it names no app package or that package is not installed. For
        // example, with a stored id "7", a popup with id "7" and forceShow "0" is skipped, while
        // the same popup with forceShow "1" shows again.
        if (data.getPopupItem() != null) {
            if (!CommonUtils.isEmpty(data.getPopupItem().getId())) {
                PromoItem popup;
                popup = data.getPopupItem();
                if (!CommonUtils.isEmpty(data.getPopupItem().getForceShow())) {
                    if (data.getPopupItem().getForceShow().equals("1")) {
                        CommonUtils.setLastPopupId(activity, data.getPopupItem().getId());
                        CommonUtils.showPopup(activity, popup);
                    } else {
                        if (!CommonUtils.getLastPopupId(activity).equals(data.getPopupItem().getId())) {
                            if (CommonUtils.isEmpty(popup.getAppPackage())) {
                                CommonUtils.setLastPopupId(activity, data.getPopupItem().getId());
                                CommonUtils.showPopup(activity, popup);
                            } else {
                                if (!CommonUtils.isAppInstalled(activity, popup.getAppPackage())) {
                                    CommonUtils.setLastPopupId(activity, data.getPopupItem().getId());
                                    CommonUtils.showPopup(activity, popup);
                                }
                            }
                        }
                    }
                } else {
                    if (!CommonUtils.getLastPopupId(activity).equals(data.getPopupItem().getId())) {
                        if (CommonUtils.isEmpty(popup.getAppPackage())) {
                            CommonUtils.setLastPopupId(activity, data.getPopupItem().getId());
                            CommonUtils.showPopup(activity, popup);
                        } else {
                            if (!CommonUtils.isAppInstalled(activity, popup.getAppPackage())) {
                                CommonUtils.setLastPopupId(activity, data.getPopupItem().getId());
                                CommonUtils.showPopup(activity, popup);
                            }
                        }
                    }
                }
            }
        }

        telegramIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Opens the link from the telegram_link string as a view intent; if no app can
                // handle it, the ActivityNotFoundException is only logged.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TeamPredition_MainDashboadActivity.this.getString(R.string.telegram_link)));
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the pager from the response flags. All is always first, and Cricket, football and
     * BasketBall are added only when their flag is exactly "1". Fixed mode stays only when neither
     * football nor basketball is added. For example, All plus Cricket gives two fixed tabs, and
     * adding football switches to scrollable. All four fragments are created even when not added.
     */
    public final void setupTabs(ViewPager viewPager, ApiResponse data) {
        cricketFragment = new CricketFragment();
        footballFragment = new FootballFragment();
        basketballFragment = new BasketballFragment();
        allFragment = new AllMatchesFragment();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(allFragment, " All ");
        if (data.getShowCricket() != null && data.getShowCricket().equals("1")) {
            adapter.addFragment(cricketFragment, " Cricket ");
        }
        if (data.getShowFootball() != null && data.getShowFootball().equals("1")) {
            adapter.addFragment(footballFragment, " football ");
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        if (data.getShowBasketball() != null && data.getShowBasketball().equals("1")) {
            adapter.addFragment(basketballFragment, " BasketBall ");
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPager.setAdapter(adapter);
        applyTabFont();
    }

    /**
     * When there is a share image, API levels below 23 share at once. Newer ones need
     * WRITE_EXTERNAL_STORAGE first: if it is not granted, only the request with code 74 is made,
     * and the result handler replays the share click once it is granted. With no image, a
     * text-only share is made.
     */
    public void shareApp(ApiResponse data, View view) {
        if (data.getShareImage() != null && !data.getShareImage().isEmpty()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                shareFile(TeamPredition_MainDashboadActivity.this, data.getShareImage(), "", data.getShareText());
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 74);
            } else {
                shareFile(TeamPredition_MainDashboadActivity.this, data.getShareImage(), "", data.getShareText());
            }
        } else {
            shareFile(TeamPredition_MainDashboadActivity.this, "", "", data.getShareText());
        }

        // The drawer closes one second later through a Handler on the calling thread's looper,
        // whether or not a share started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawers();
            }
        }, 1000);
    }

    @SuppressLint("WrongConstant")
    public void shareFile(Activity context, String imgUrl, String id, String contentText) {
        if (imgUrl.trim().length() > 0) {
            File destinationFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/FantasyTeam11/");
            if (!destinationFile.exists()) {
                destinationFile.mkdirs();
            }

            // The file name is the URL's last path segment, with ".png" added unless it already
            // ends in .png, .jpg or .gif. For example, "a/b/banner.jpg" gives "banner.jpg",
            // "a/b/promo.webp" gives "promo.webp.png", and "a/b/img" gives "img.png".
            String[] filesName = imgUrl.trim().split("/");
            String ext = "";
            if (filesName[filesName.length - 1].contains(".")) {
                ext = filesName[filesName.length - 1].substring(filesName[filesName.length - 1].lastIndexOf("."));
            } else {
                ext = "";
            }
            String fileNameExtention;
            if (ext.equals(".png") || ext.equals(".jpg") || ext.equals(".gif")) {
                fileNameExtention = "";
            } else {
                fileNameExtention = ".png";
            }
            final File mediaFile = new File(destinationFile, filesName[filesName.length - 1] + fileNameExtention);
            // A missing file is passed to ShareImageTask along with the URL and text, but only
            // when the network is available; with no network the call does nothing.
            if (!mediaFile.exists()) {
                if (CommonUtils.isNetworkAvailable(context)) {
                    new ShareImageTask(context, mediaFile, imgUrl, "", contentText).execute();
                }
            } else {
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    Uri phototUri = null;
                    // From API 24 a content Uri comes from the FileProvider whose authority is the
                    // package name, with read permission granted to the receiving app; older
                    // versions use a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        phototUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName(), mediaFile);
                    } else {
                        phototUri = Uri.fromFile(mediaFile);
                    }
                    shareIntent.setType("image/*");
                    if (imgUrl.contains(".gif")) {
                        shareIntent.setType("image/gif");
                    } else {
                        shareIntent.setType("image/*");
                    }
                    shareIntent.putExtra("android.intent.extra.STREAM", phototUri);
                    shareIntent.putExtra("android.intent.extra.SUBJECT", AppConstants.shareSubject);
                    shareIntent.putExtra("android.intent.extra.TEXT", contentText);
                    context.startActivity(Intent.createChooser(shareIntent, "Share"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            try {
                Intent shareIntent2 = new Intent("android.intent.action.SEND");
                shareIntent2.putExtra("android.intent.extra.SUBJECT", "");
                shareIntent2.putExtra("android.intent.extra.TEXT", contentText);
                shareIntent2.setType("text/plain");
                context.startActivity(Intent.createChooser(shareIntent2, "Share"));
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
    }

    /**
     * Opens the news list straight away, with no interstitial, and closes the drawer one second
     * later.
     */
    public void clickLatestNews(View view) {
        startActivity(new Intent(this, TeamPredition_NewsListsActivity.class));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawers();
            }
        }, 1000);
    }

    /**
     * Opens the web screen with the privacy policy title and AdsManager's URL as extras, then
     * closes the drawer one second later.
     */
    public void clickPrivacyPolicy(View view) {
        Intent i = new Intent(this, TeamPredition_WebPrivacyActivity.class);
        i.putExtra("title", "Privacy Policy");
        i.putExtra("url", AdsManager.privacyPolicyUrl);
        startActivity(i);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawers();
            }
        }, 1000);
    }
    @Override
    public void onBackPressed() {
        // The back key first closes an open start drawer and only
        // finishes the activity when none is open.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }
    /**
     * Keeps fragments and titles in two parallel lists, so index i of one matches index i of the
     * other. All addFragment calls must come before the adapter is set on the pager, since the
     * page count is read from the list size.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The content view must be set before the banner lookup and initViews, since both find
        // views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.predication_activity_main);
        AdsManager.getInstance().loadInterstitial(this, AdsManager.homeInterstitialId, AdsManager.homeInterstitialAltId);
        AdsManager.getInstance().showBanner(this, findViewById(R.id.banner_container), AdsManager.homeBannerId, AdsManager.homeBannerAltId);
        initViews();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 74, the storage request from shareApp, is handled. On a grant the
        // share menu click is replayed, so shareApp runs again with the permission in place. A
        // denial or an empty result shows a toast.
        if (requestCode != 74) {
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            menuShareApp.performClick();
        } else {
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}

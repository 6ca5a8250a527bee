/*
 * Shows one match on two tabs, Match Details and Expert Team, titled with the two team names from
 * the launching intent. onCreate reads the team names and match id, and initViews builds the pager
 * and starts a MatchDetailsTask for that id. updateDetails takes the response, stores it in the
 * static matchData, hands it to both fragments and sets the expert tab's pull-to-refresh to
 * request the same match again. A static ProgressDialog is prepared here and released in
 * onDestroy.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dream.team.xi.maker.expert.Predication.util.font.CustomTabLayout;
import com.dream.team.xi.maker.expert.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdsManager;
import unnamed.MatchRequest;
import unnamed.ApiResponse;
import unnamed.PrimeTeamHolder;
import unnamed.MatchDetailsTask;
import unnamed.MatchDetailsFragment;
import unnamed.ExpertTeamFragment;

public class TeamPredition_MatchSingalDetailsActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public CustomTabLayout tabLayout;
    public MatchDetailsFragment detailsFragment;
    public ExpertTeamFragment expertTeamFragment;
    public String matchId = "";
    public TextView titleText;
    /**
     * Static, so the last match response stays readable after this screen goes away.
     */
    public static ApiResponse matchData;
    public ProgressBar progressBar;
    public String team1Name = "";
    public String team2Name = "";
    public static ProgressDialog progressDialog;
    /**
     * setupPager must run before setupWithViewPager so the tabs take their titles from the
     * adapter. The progress bar stays visible until updateDetails hides it.
     */
    public final void initViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(team1Name + " vs " + team2Name);
        progressBar = findViewById(R.id.probrMain);

        viewPager = findViewById(R.id.viewpager);
        detailsFragment = new MatchDetailsFragment();
        expertTeamFragment = new ExpertTeamFragment();
        setupPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        LinearLayout bannerContiner = findViewById(R.id.banner_container);
        tabLayout.setupWithViewPager(viewPager);
        progressBar.setVisibility(View.VISIBLE);
        MatchRequest requestData = new MatchRequest();
        requestData.setMatchId(matchId);
        new MatchDetailsTask(TeamPredition_MatchSingalDetailsActivity.this, requestData);
        // progressDialog is static: one still showing from an earlier screen is dismissed before
        // a new one is made, and onDestroy lets go of it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // When a team is already held in PrimeTeamHolder, its preview opens on top of this screen.
        // Its fields are joined with "" so they are always passed as strings, and a null field
        // arrives as the text "null".
        if (PrimeTeamHolder.selectedTeam != null) {
            Intent intent = new Intent(this, TeamPredition_PrimeTamPreviewActivity.class);
            intent.putExtra("Image", PrimeTeamHolder.selectedTeam.getImage()+"");
            intent.putExtra("TeamType", PrimeTeamHolder.selectedTeam.getTeamType()+"");
            startActivity(intent);
        }
        // The dialog is only built and set up here; it is not shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog = null;
    }

    public void setupActionBar(String title) {
        ImageView imgBack;
        View customView = LayoutInflater.from(this).inflate(R.layout.predication_actionbar, null);
        titleText = customView.findViewById(R.id.action_bar_title);
        titleText.setText(title);
        imgBack = customView.findViewById(R.id.imgNavigation);
        imgBack.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(customView);
        imgBack.setOnClickListener(view -> finish());
    }

    /**
     * Stores the response, hides the progress bar and stops a running expert-tab refresh. It
     * retitles the bar only when both team names are present, then passes the same data to both
     * fragments.
     */
    public void updateDetails(Activity activity, ApiResponse data) {
        progressBar.setVisibility(View.GONE);
        matchData = data;
        if (expertTeamFragment.swipeRefreshLayout != null) {
            if (expertTeamFragment.swipeRefreshLayout.isRefreshing()) {
                expertTeamFragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
        if (data.getTeam1Name() != null && data.getTeam2Name() != null) {
            setupActionBar(data.getTeam1Name()+" vs "+data.getTeam2Name());
        }
        detailsFragment.setMatchData(data);
        expertTeamFragment.setMatchData(data);
        // The refresh listener is attached only when the fragment has already created its layout;
        // if data arrives first, the fragment calls this again once it has.
        if (expertTeamFragment.swipeRefreshLayout != null) {
            expertTeamFragment.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A new request is made only while the spinner is running, which is the case
                    // after a user pull; each call to updateDetails replaces this listener.
                    if (expertTeamFragment.swipeRefreshLayout.isRefreshing()) {
                        MatchRequest requestData = new MatchRequest();
                        requestData.setMatchId(matchId);
                        new MatchDetailsTask(TeamPredition_MatchSingalDetailsActivity.this, requestData);
                    }
                }
            });
        }
    }

    /**
     * Tab order comes from the add order: Match Details is tab 0 and Expert Team is tab 1.
     */
    public final void setupPager(ViewPager viewPager) {
        MatchPagerAdapter adapter = new MatchPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(detailsFragment, "Match Details");
        adapter.addFragment(expertTeamFragment, "Expert Team");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.predication_activity_match_details);
        // The extras are read before initViews because both the title and the first request use
        // them; a missing name shows as "null" in the title.
        team2Name = getIntent().getStringExtra("team2Name");
        team1Name = getIntent().getStringExtra("team1Name");
        matchId = getIntent().getStringExtra("matchID");
        AdsManager.getInstance().loadInterstitial(this, AdsManager.matchInterstitialId, AdsManager.matchInterstitialAltId);
        initViews();
    }

    /**
     * Fragments and titles are kept in parallel lists, with the title at index i labelling the
     * fragment at index i.
     */
    public class MatchPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MatchPagerAdapter(FragmentManager fm) {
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
}

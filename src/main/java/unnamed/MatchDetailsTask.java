/*
 * Posts the match request as JSON to the matchDetails endpoint on behalf of the match details
 * screen. Success passes the parsed answer to updateDetails. Failure hides the screen's progress
 * bar and, when the team tab has built its view, stops the pull spinner.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MatchSingalDetailsActivity;
import com.google.gson.Gson;

public class MatchDetailsTask extends ApiTask {

    public MatchDetailsTask(Activity activity, MatchRequest request) {
        super(activity, "matchDetails", new Gson().toJson(request));
    }

    @Override
    protected void onAnswer(String json, ApiResponse data) {
        ((TeamPredition_MatchSingalDetailsActivity) activity).updateDetails(activity, data);
    }

    @Override
    protected void onFailure() {
        TeamPredition_MatchSingalDetailsActivity screen = (TeamPredition_MatchSingalDetailsActivity) activity;
        screen.progressBar.setVisibility(View.GONE);
        // The refresh layout exists only after the team tab has built its view, hence the null
        // check.
        if (screen.expertTeamFragment.swipeRefreshLayout != null) {
            screen.expertTeamFragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}

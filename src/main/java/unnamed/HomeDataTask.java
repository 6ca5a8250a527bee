/*
 * Fetches the home data by posting "{}" to the home endpoint. On success the raw JSON is saved
 * under "HomeData". Only when from is "Main" is the shared homeData replaced and the dashboard
 * redrawn; the callback runs in every success case. On failure only a dashboard gets its loading
 * flag and spinner reset, and the callback is not called.
 */
package unnamed;

import android.app.Activity;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;

public class HomeDataTask extends ApiTask {
    private final String from;
    private final ResponseCallback callback;

    public HomeDataTask(Activity activity, String from, ResponseCallback callback) {
        super(activity, "home", "{}");
        this.from = from;
        this.callback = callback;
    }

    @Override
    protected void onAnswer(String json, ApiResponse data) {
        CommonUtils.setPreference(activity, "HomeData", json);
        if (from.equals("Main")) {
            // The cast below assumes the activity is the dashboard whenever from is "Main".
            TeamPredition_MainDashboadActivity.homeData = data;
            ((TeamPredition_MainDashboadActivity) activity).populateHome(activity, data);
        }
        callback.onResponse();
    }

    @Override
    protected void onFailure() {
        if (activity instanceof TeamPredition_MainDashboadActivity) {
            TeamPredition_MainDashboadActivity dashboard = (TeamPredition_MainDashboadActivity) activity;
            dashboard.loading = false;
            dashboard.swipeRefreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Shows a match's expert teams in a pull-to-refresh list, each row a team type with its picture.
 * The answer can arrive before or after the view exists: setMatchData fills the adapter once it
 * exists, and otherwise onCreateView passes the held answer back through the details screen's
 * updateDetails. Tapping a team stores it in PrimeTeamHolder, shows an interstitial when one is
 * loaded, and opens the preview screen after that.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MatchSingalDetailsActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_PrimeTamPreviewActivity;
import com.dream.team.xi.maker.expert.R;

import java.util.ArrayList;

public class ExpertTeamFragment extends Fragment {
    /**
     * Public so MatchDetailsTask can stop its spinner; it stays null until onCreateView runs.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    private ArrayAdapter<ApiResponse.ExpertTeam> adapter;
    private ApiResponse data;

    public void setMatchData(ApiResponse data) {
        this.data = data;
        if (adapter != null) {
            adapter.clear();
            // Clearing first makes a repeated answer replace the rows instead of adding to them.
            adapter.addAll(data.getExpertTeams());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ArrayAdapter<ApiResponse.ExpertTeam>(getContext(), R.layout.predication_row_team, R.id.txtTeamType, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ImageView image = row.findViewById(R.id.imgTeam);
                // Clearing the drawable before the download stops a recycled row from showing the
                // previous team's picture until the new one arrives.
                image.setImageDrawable(null);
                CommonUtils.loadImage(image, getItem(position).getImage());
                return row;
            }
        };
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The choice goes into a static, and the callback reads it back from there after the
            // ad closes.
            PrimeTeamHolder.selectedTeam = adapter.getItem(position);
            AdsManager.getInstance().showInterstitial(getActivity(), () -> {
                Intent intent = new Intent(getActivity(), TeamPredition_PrimeTamPreviewActivity.class);
                // Appending "" turns a null image or team type into the text "null" rather than a
                // null extra.
                intent.putExtra("Image", PrimeTeamHolder.selectedTeam.getImage() + "");
                intent.putExtra("TeamType", PrimeTeamHolder.selectedTeam.getTeamType() + "");
                startActivity(intent);
            });
        });
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // With the list inside the refresh layout, a pull on the list triggers the layout's
        // refresh listener.
        swipeRefreshLayout.addView(list);
        if (data != null) {
            // The answer came first: hand it back so that the screen hooks up the pull too.
            ((TeamPredition_MatchSingalDetailsActivity) getActivity()).updateDetails(getActivity(), data);
        }
        return swipeRefreshLayout;
    }
}

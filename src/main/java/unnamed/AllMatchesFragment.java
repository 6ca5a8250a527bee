/*
 * Lists matches from the dashboard's shared home data. It keeps only those whose sport equals the
 * sport field, or every match when that field is null; the three sport subclasses set it in their
 * constructors. Tapping a row opens the match details screen, passing both team names and the
 * match id as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;
import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MatchSingalDetailsActivity;

import java.util.ArrayList;

public class AllMatchesFragment extends Fragment {
    // null lists every match
    protected String sport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The filtered list is built each time the view is created, so it reflects homeData at
        // that moment, and the click listener indexes this same list.
        final ArrayList<ApiResponse.Match> matches = new ArrayList<>();
        for (ApiResponse.Match match : TeamPredition_MainDashboadActivity.homeData.getMatches()) {
            // A match whose sport is null never equals a set sport, so it appears only in the
            // all-matches list.
            if (sport == null || sport.equals(match.sport)) {
                matches.add(match);
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, matches));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ApiResponse.Match match = matches.get(position);
            Intent intent = new Intent(getActivity(), TeamPredition_MatchSingalDetailsActivity.class);
            intent.putExtra("team1Name", match.team1Name);
            intent.putExtra("team2Name", match.team2Name);
            intent.putExtra("matchID", match.matchId);
            startActivity(intent);
        });
        return list;
    }
}

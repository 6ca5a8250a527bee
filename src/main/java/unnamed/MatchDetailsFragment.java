package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The "Match Details" tab: the match's details from the server's answer. */
public class MatchDetailsFragment extends Fragment {
    private ApiResponse data;
    private TextView detailsText;

    public void setMatchData(ApiResponse data) {
        this.data = data;
        if (detailsText != null) {
            detailsText.setText(data.getDetails());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        detailsText = new TextView(getContext());
        detailsText.setPadding(32, 32, 32, 32);
        detailsText.setTextSize(16);
        scroll.addView(detailsText);
        if (data != null) {
            setMatchData(data);
        }
        return scroll;
    }
}

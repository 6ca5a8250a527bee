/*
 * Shows a match's text details. setMatchData keeps the answer and writes it to the text view once
 * that exists, and onCreateView replays a held answer, so the order of data and view does not
 * matter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
        detailsText = new TextView(getContext());
        // Padding is 32 raw pixels on each side, not density-scaled.
        detailsText.setPadding(32, 32, 32, 32);
        if (data != null) {
            setMatchData(data);
        }
        return detailsText;
    }
}

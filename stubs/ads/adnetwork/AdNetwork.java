package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Stand-in for the ad network's SDK, which is not rebuilt here: it serves no ad. */
public final class AdNetwork {

    public interface Ad {
        View getBannerView();

        void show(Activity activity, Runnable onClosed);
    }

    // The ad filled for unitId; null when none is, as always here.
    public static Ad load(Context context, String unitId) {
        return null;
    }
}

package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here: it serves no ad, so every request
 * for a banner or an interstitial reports that nothing was filled.
 */
public final class AdNetwork {

    public interface Ad {
        View getBannerView();

        void show(Activity activity, Runnable onClosed);
    }

    public interface Listener {
        void onLoaded(Ad ad);

        void onFailed(String error);
    }

    public static void load(Context context, String unitId, Listener listener) {
        listener.onFailed("no fill for " + unitId);
    }
}

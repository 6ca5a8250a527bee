package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import adnetwork.AdNetwork;

/** Loads and shows the ads of the app's screens, and opens store pages. */
public class AdsManager {
    public static String homeInterstitialId = "home_interstitial", homeInterstitialAltId = "home_interstitial_alt";
    public static String homeBannerId = "home_banner", homeBannerAltId = "home_banner_alt";
    public static String matchInterstitialId = "match_interstitial", matchInterstitialAltId = "match_interstitial_alt";
    public static String privacyPolicyUrl = AppConstants.baseUrl + "files/privacy.html";
    private static final AdsManager instance = new AdsManager();
    private AdNetwork.Ad interstitial;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public static AdsManager getInstance() {
        return instance;
    }

    public void loadInterstitial(Activity activity, String id, String altId) {
        load(activity, id, altId, null);
    }

    public void showBanner(Activity activity, ViewGroup container, String id, String altId) {
        load(activity, id, altId, container);
    }

    /** Loads the ad of id, or of altId when id has none; a banner goes into its container. */
    private void load(final Activity activity, String id, final String altId, final ViewGroup bannerContainer) {
        AdNetwork.load(activity, id, new AdNetwork.Listener() {
            @Override
            public void onLoaded(AdNetwork.Ad ad) {
                if (bannerContainer != null) {
                    bannerContainer.addView(ad.getBannerView());
                } else {
                    interstitial = ad;
                }
            }

            @Override
            public void onFailed(String error) {
                if (altId != null) {
                    load(activity, altId, null, bannerContainer);
                }
            }
        });
    }

    /** Shows the loaded interstitial and calls the listener when it closes, or at once when none is loaded. */
    public void showInterstitial(Activity activity, final OnAdClosedListener listener) {
        if (interstitial == null) {
            listener.onAdClosed();
            return;
        }
        AdNetwork.Ad ad = interstitial;
        interstitial = null;
        ad.show(activity, listener::onAdClosed);
    }

    public void rateApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

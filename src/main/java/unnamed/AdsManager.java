/*
 * One shared holder for ad loading and store links. Each load asks AdNetwork for the main
 * placement id, then for the alternate id when that returns null. An interstitial loaded by
 * loadInterstitial is kept until showInterstitial uses it. When none is held, showInterstitial
 * calls the listener at once, so callers move on to their next step either way.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import adnetwork.AdNetwork;

public class AdsManager {
    public static String homeInterstitialId = "home_interstitial", homeInterstitialAltId = "home_interstitial_alt";
    public static String homeBannerId = "home_banner", homeBannerAltId = "home_banner_alt";
    public static String matchInterstitialId = "match_interstitial", matchInterstitialAltId = "match_interstitial_alt";
    /**
     * Built from baseUrl once, when the class is first used, so changing baseUrl afterwards does
     * not change this link.
     */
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
        interstitial = load(activity, id, altId);
    }

    public void showBanner(Activity activity, ViewGroup container, String id, String altId) {
        AdNetwork.Ad banner = load(activity, id, altId);
        // When neither id loads, the container is left untouched.
        if (banner != null) {
            container.addView(banner.getBannerView());
        }
    }

    private AdNetwork.Ad load(Activity activity, String id, String altId) {
        AdNetwork.Ad ad = AdNetwork.load(activity, id);
        return ad != null ? ad : AdNetwork.load(activity, altId);
    }

    public void showInterstitial(Activity activity, OnAdClosedListener listener) {
        if (interstitial == null) {
            listener.onAdClosed();
        } else {
            interstitial.show(activity, listener::onAdClosed);
            // Clearing the field makes each loaded interstitial show at most once; another
            // loadInterstitial is needed before the next one can show.
            interstitial = null;
        }
    }

    public void rateApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

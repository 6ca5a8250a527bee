/*
 * Static helpers shared across screens: string preferences kept in one private "app" store, the
 * pending promo item flag, network and installed-app checks, opening and popping up promo items,
 * loading images on a background thread, and copying streams.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class CommonUtils {

    /**
     * Every getter and setter in this class goes through this one store, so keys such as
     * "HomeData", "LastPopupId", "PendingItem" and "HasPendingItem" share one namespace.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key) {
        // A missing key reads as the empty string rather than null, and isEmpty treats the two
        // alike.
        return preferences(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getLastPopupId(Activity activity) {
        return getPreference(activity, "LastPopupId");
    }

    public static void setLastPopupId(Activity activity, String id) {
        setPreference(activity, "LastPopupId", id);
    }

    // A promo item left pending by a notification, as JSON in "PendingItem".
    public static boolean hasPendingItem(Context context) {
        return preferences(context).getBoolean("HasPendingItem", false);
    }

    public static void setHasPendingItem(Context context, boolean pending) {
        preferences(context).edit().putBoolean("HasPendingItem", pending).apply();
    }

    public static PromoItem getPendingItem(Context context) {
        // Parses the JSON saved under "PendingItem"; the test stores
        // {"appPackage":"com.example.partner"} there.
        return new Gson().fromJson(getPreference(context, "PendingItem"), PromoItem.class);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }

    public static boolean isNetworkAvailable(Context context) {
        // With no active network, getActiveNetworkInfo gives null and this returns false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Activity activity, String packageName) {
        try {
            // Looking up package info serves as the install check: it throws NameNotFoundException
            // when the package is absent.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openItem(Activity activity, PromoItem item) {
        // An app package wins over the link. When both are set, the store page for the package
        // opens and the link is not used.
        if (!isEmpty(item.getAppPackage())) {
            AdsManager.getInstance().rateApp(activity, item.getAppPackage());
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showPopup(final Activity activity, final PromoItem item) {
        ImageView image = new ImageView(activity);
        loadImage(image, item.getImage());
        // The Close button has no listener, so it only dismisses the dialog; tapping the image
        // both dismisses it and opens the item.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(image).setNegativeButton("Close", null).show();
        image.setOnClickListener(view -> {
            dialog.dismiss();
            openItem(activity, item);
        });
    }

    public static void loadImage(final ImageView view, final String url) {
        // Each call starts its own thread and hands the bitmap back through view.post, so the view
        // is changed only on its UI thread. When decoding fails, decodeStream gives null and the
        // image is cleared.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at end of stream. Neither stream is closed
        // here; callers close them.
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}

/*
 * Sets up the splash activity, then builds each activity the previous one started from that
 * intent, and draws the last one's window into a bitmap saved as PNG.
 */
package com.dream.team.xi.maker.expert.Predication.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// Starts the app as Android would, with the stub server up; its last screen goes to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTest.startServer();
        Activity activity = Robolectric.setupActivity(TeamPredition_SplashActivity.class);
        // Stops when no further start is reported or the intent names no component class.
        for (Intent next; (next = AppTest.nextStarted(activity)) != null && next.getComponent() != null; ) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was not laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

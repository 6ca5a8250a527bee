package com.dream.team.xi.maker.expert;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dream.team.xi.maker.expert.Predication.activity.TeamPredition_MainDashboadActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import unnamed.CommonUtils;

import stub.StubServer;

/** The host's part in tests: the stub server on the app's port, the main looper, a user's pull. */
public final class Host {
    private static boolean serverStarted;

    public static void startServer() throws IOException {
        if (!serverStarted) {
            StubServer.start(18080);
            serverStarted = true;
        }
    }

    /** The stub server's home data, changed by edit. */
    public static JsonObject home(Consumer<JsonObject> edit) throws IOException {
        JsonObject home = StubServer.data(18080).getAsJsonObject("home");
        edit.accept(home);
        return home;
    }

    /** The dashboard opened on that home data, stored as the launcher stores it. */
    public static TeamPredition_MainDashboadActivity dashboard(Consumer<JsonObject> edit) throws IOException {
        startServer();
        CommonUtils.setPreference(RuntimeEnvironment.getApplication(), "HomeData", home(edit).toString());
        return Robolectric.setupActivity(TeamPredition_MainDashboadActivity.class);
    }

    /** Runs the main looper while background work goes on, until done holds or 10 s pass. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The next activity that activity starts, waiting for it up to 10 s; null when none. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger pulled down the view, as on a SwipeRefreshLayout. */
    public static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 10; y <= 1000; y += 90) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs view animations itself but never calls View.onAnimationEnd, which
        // SwipeRefreshLayout's spinner waits for before it calls its refresh listener.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ReflectionHelpers.callInstanceMethod(((ViewGroup) view).getChildAt(i), "onAnimationEnd");
        }
    }
}

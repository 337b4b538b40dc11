package com.example.huihui;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part of a run: opens activities as the phone would, lets the app's background
 * work and the main looper settle, and follows each activity the app starts.
 */
final class AppDriver {
    final List<Activity> screens = new ArrayList<Activity>();

    /**
     * Host support for TabActivity: the framework launches embedded activities with the system
     * context, which Robolectric leaves unset (see TabContentShadow).
     */
    private static void supportEmbeddedActivities() {
        Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
        ReflectionHelpers.setField(thread, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
    }

    /** Opens the activity for an intent and returns it once the app has settled. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        supportEmbeddedActivities();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        settle();
        return activity;
    }

    /**
     * Runs the main looper until the app's background tasks have answered and nothing is queued;
     * the app's own delays (such as a splash screen's) pass, up to ten seconds of app time.
     */
    static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        long appTimeLeft = 10000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !looper.isIdle();
            looper.idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                long wait = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
                if (looper.getNextScheduledTaskTime().toMillis() == 0 || wait > appTimeLeft) {
                    return;
                }
                looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
                appTimeLeft -= wait;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Follows the activities each screen starts, newest first, until none starts another. */
    Activity follow(Activity from) {
        Activity current = from;
        while (true) {
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return current;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = open(type, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Draws a screen into a PNG file. */
    static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

package com.example.huihui;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.huihui.ui.LoginActivity;
import com.example.huihui.data.CityDbHelper;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.NativeActivity;
import com.example.huihui.ui.SelectCity;
import com.example.huihui.ui.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
        ShadowPausedAsyncTask.overrideExecutor(TASKS);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        settle();
        return activity;
    }

    /**
     * The app's AsyncTasks run here, one after another as AsyncTask.execute runs them on a phone,
     * so that settle can tell when they are done.
     */
    private static final ThreadPoolExecutor TASKS = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /** True while an AsyncTask or a thread the app started itself ("Thread-N") is running. */
    private static boolean backgroundBusy() {
        if (TASKS.getActiveCount() > 0 || !TASKS.getQueue().isEmpty()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the app's background tasks have answered and nothing is queued;
     * the app's own delays (such as a splash screen's) pass, up to ten seconds of app time.
     */
    static void settle() {
        ShadowPausedAsyncTask.overrideExecutor(TASKS);
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 30000;
        long appTimeLeft = 10000;
        int quietChecks = 0;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !looper.isIdle() || backgroundBusy();
            looper.idle();
            if (busy) {
                quietChecks = 0;
            } else if (++quietChecks > 3) {
                long next = looper.getNextScheduledTaskTime().toMillis();
                long wait = next - SystemClock.uptimeMillis();
                if (next == 0 || wait > appTimeLeft) {
                    return;
                }
                looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
                appTimeLeft -= wait;
                quietChecks = 0;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Follows the activities each screen starts, newest first, until none starts another or the
     * next is for outside the app.
     */
    Activity follow(Activity from) {
        Activity current = from;
        while (true) {
            // an intent for outside the app (no component) stays for the test to read
            Intent next = Shadows.shadowOf(current).peekNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return current;
            }
            Shadows.shadowOf(current).getNextStartedActivity();
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = open(type, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Logs in through LoginActivity as a member would: fills the account and password, taps the
     * login button and follows the screens the app opens. Answers the last screen.
     */
    Activity login(String account, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.userName)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
        return follow(login);
    }

    /** Touches a view as a finger does, once its window is laid out: a down and an up at its centre, sent to its window; then settles. */
    static void touch(View view) {
        settle();
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Touches a view at a point of its own (x, y from its top left corner), as touch(View) does at its centre. */
    static void touch(View view, float inX, float inY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + inX;
        float y = at[1] + inY;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Whether the layout a dialog puts in its window draws its own opaque background, as the alert window behind it is see-through. */
    static boolean onOwnBackground(Dialog dialog) {
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return content.getBackground() != null && content.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    /** Drags the form by 200 px at a time, as a finger scrolls it, until the view's centre is in the window (ten drags at most); then touches it there. */
    static void touchInWindow(View view) {
        int[] at = new int[2];
        View root = view.getRootView();
        view.getLocationInWindow(at);
        for (int drags = 0; drags < 10 && (at[1] + view.getHeight() / 2 < 0 || at[1] + view.getHeight() / 2 >= root.getHeight()); drags++) {
            drag(root, 0, at[1] < 0 ? 200 : -200);
            view.getLocationInWindow(at);
        }
        touch(view);
    }

    /** How many cells each row of a grid shows side by side, counting only the cells that show whole in the grid, with no later row drawn over them. */
    static List<Integer> rowsInView(GridView grid) {
        settle();
        List<Integer> rows = new ArrayList<Integer>();
        int top = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            boolean covered = false;
            for (int j = i + 1; j < grid.getChildCount(); j++) {
                covered |= grid.getChildAt(j).getTop() > cell.getTop() && grid.getChildAt(j).getTop() < cell.getBottom();
            }
            if (cell.getTop() >= 0 && cell.getBottom() <= grid.getHeight() && !covered) {
                if (cell.getTop() != top) {
                    rows.add(0);
                    top = cell.getTop();
                }
                rows.set(rows.size() - 1, rows.get(rows.size() - 1) + 1);
            }
        }
        return rows;
    }

    /** A finger down at a view's centre, moved by (dx, dy) in small steps, rested and lifted there, sent to its window. */
    static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        // the finger rests before it lifts, so what it dragged stops where it was dragged to
        for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 800, action, x + dx, y + dy, 0));
        }
        settle();
    }

    /** The newest opened screen of a type, or null. */
    <T extends Activity> T screen(Class<T> type) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (type.isInstance(screens.get(i))) {
                return type.cast(screens.get(i));
            }
        }
        return null;
    }

    /**
     * Taps one of MainActivity's tab buttons (R.id.radio_message, radio_native, radio_fresh,
     * radio_quanzi, radio_me) and answers the activity that the tab shows.
     */
    Activity tab(MainActivity main, int radioId) {
        ((RadioButton) main.findViewById(radioId)).setChecked(true);
        settle();
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        // the framework hands an embedded activity its parent; Robolectric's shadow keeps its own
        Shadows.shadowOf(shown).setParent(main);
        return shown;
    }

    /**
     * Answers what a screen started for a result outside the app (an album, a camera), as that
     * screen would finish: RESULT_OK with the data.
     */
    static void answer(Activity screen, Intent data) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        settle();
    }

    /**
     * Hands the result a finished screen of the app set (a picker) back to the screen that
     * started it for that result, as the phone does.
     */
    static void returnResult(Activity finished, Activity caller) {
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    /** The phone's GPS has a fix at the point: its location service's last known position. */
    static void position(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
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

    private static Instrumentation instrumentation() {
        Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
        return ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
    }

    /** The user leaves the app (the home key): the screen in front pauses and stops. */
    static void leave(Activity screen) {
        Instrumentation instrumentation = instrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        settle();
    }

    /** The user comes back to a screen left with leave(): it starts and resumes again. */
    static void comeBack(Activity screen) {
        Instrumentation instrumentation = instrumentation();
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
        settle();
    }

    /**
     * Answers a screen's album request that asks for the crop in a file (MediaStore.EXTRA_OUTPUT), as the phone's
     * gallery does: the picked picture goes into that file and the screen gets RESULT_OK with the picture's address.
     */
    static void answerCrop(Activity screen, Uri picture) throws IOException {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Cursor cursor = screen.getContentResolver().query(picture, new String[] { "_data" }, null, null, null);
        cursor.moveToFirst();
        Files.copy(new File(cursor.getString(0)).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        cursor.close();
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
    }

    /**
     * A goods item's detail as a member finds it: logs in, picks the city on the first start's city choice, searches
     * the home tab for a word and taps the row of the goods named.
     */
    MerchantGoodsDetail goodsDetail(String account, String password, String city, String word, String name) {
        NativeActivity home = home(account, password, city);
        home.findViewById(R.id.lv_search).performClick();
        settle();
        Activity words = follow(home);
        ((EditText) words.findViewById(R.id.etGoodsName)).setText(word);
        words.findViewById(R.id.btnSearch).performClick();
        settle();
        ListView list = (ListView) follow(words).findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof JSONObject && name.equals(((JSONObject) row).optString("ServiceName"))) {
                // the row's own listener opens the detail
                list.getAdapter().getView(i, null, list).performClick();
                settle();
                return (MerchantGoodsDetail) follow(screens.get(screens.size() - 1));
            }
        }
        throw new AssertionError("no goods " + name);
    }

    /**
     * Drops the app's city database helper, a singleton that would outlive a test's app: the next test opens its own
     * database instead of this one's search history and city.
     */
    static void forgetCityDatabase() {
        ReflectionHelpers.setStaticField(CityDbHelper.class, "instance", null);
    }

    /** Logs in, picks the city on the first start's city choice and answers the home tab, loaded for that city. */
    NativeActivity home(String account, String password, String city) {
        login(account, password);
        SelectCity select = screen(SelectCity.class);
        ListView cities = (ListView) select.findViewById(R.id.listView);
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            if (city.equals(((SortModel) cities.getAdapter().getItem(i)).getPhone())) {
                cities.performItemClick(null, i, i);
            }
        }
        NativeActivity home = (NativeActivity) tab(screen(MainActivity.class), R.id.radio_native);
        returnResult(select, home);
        return home;
    }
}

package com.dortanex.xrs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dortanex.xrs.application.XRSApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The app as a user starts it: from the launcher entry of its manifest, against the backend replacement. */
public final class AppRun {
    /** The activities started since the last launch, with what drives their lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private AppRun() {
    }

    /** Starts the backend replacement once for the JVM. */
    public static stubserver.Backend server() {
        return stubserver.Backend.start();
    }

    /** Launches the activity that the manifest names as MAIN/LAUNCHER, as the home screen does. */
    public static Activity launch() {
        controllers.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Home as a returning user reaches it: the launcher, then the splash's skip button. */
    public static Activity home() {
        XRSApplication.basicPreferences.edit().putString("welcome", "welcome").commit();
        final Activity splash = launch();
        // the home screen paints its bars with the title colour that the splash fetches
        waitFor(() -> !splash.getSharedPreferences("test", 0).getString("titlecolor", "").isEmpty());
        splash.findViewById(R.id.ll_jump_time).performClick();
        final Activity home = next(splash);
        // the News tab shows its first column's feed once the server's columns came
        waitFor(() -> home.findViewById(R.id.list_record) != null);
        return home;
    }

    /** Opens one of the home tabs (0 News, 1 Local, 2 Video, 3 Live, 4 Me) as a tap on it does. */
    public static void tab(Activity home, int index) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        // A phone without a vendor's id service: binding to it fails instead of connecting a null binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What the system does with an activity that has finished: pauses, stops and destroys it. */
    public static void destroy(Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        controllers.get(finished).pause().stop().destroy();
    }

    /** Starts the activity that {@code from} asked for last; fails if it asked for none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** Runs the main looper, where the network answers land, until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Pulls a view down by a finger's swipe from its top. */
    public static void pull(View view) {
        swipe(view, 20, 60, 200, 400, 600);
    }

    /** Scrolls a list to its end and pushes on with a finger's swipe up on the refresh layout around it. */
    public static void push(View refresh, ListView rows) {
        rows.setSelection(rows.getCount() - 1);
        if (!waitFor(() -> !rows.canScrollVertically(1))) {
            throw new AssertionError("the list does not reach its end");
        }
        swipe(refresh, 600, 560, 420, 220, 20);
    }

    private static void swipe(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    /** Prints what a screen shows, for the README's start command. */
    public static void print(String screen, View root) {
        System.out.println("== " + screen);
        for (String line : texts(root)) {
            System.out.println("   " + line.replace('\n', ' '));
        }
    }
}

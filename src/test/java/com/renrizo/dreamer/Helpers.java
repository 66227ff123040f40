/*
 * Gives the Robolectric tests shared access to the app context, its preferences, the main looper,
 * started activities, drawables and scheduled alarms. openMain and the idle calls are needed
 * because fragment transactions and click work wait on the paused main looper and take effect only
 * once it runs. toSetLocalTime changes the JVM default time zone, so tests that call it restore
 * the old zone after each test.
 */
package com.renrizo.dreamer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** What the tests read the app through: its preferences, views, started screens and alarms. */
class Helpers {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Opens the same file the app reads under its package name, so tests can seed and read the
        // app's settings directly.
        return app().getSharedPreferences("com.renrizo.dreamer", Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs everything queued on the paused main looper, such as fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens MainActivity and lets its first fragment transaction run. */
    static MainActivity openMain() {
        // setup takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The first view of the given type in a view tree, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        // Checks the root first, then each child subtree in order, and returns the first match or
        // null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(Dialog dialog, Class<T> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns the short name, such as ".Setting", or null when nothing was started. Each call
        // takes one started intent off the queue.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    static int imageOf(ImageView view) {
        // Returns the drawable resource id the image was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Moves the default time zone so that the local clock now reads hour:minute. */
    static void toSetLocalTime(int hour, int minute) {
        long now = System.currentTimeMillis();
        // Milliseconds past midnight UTC, since epoch time carries no zone.
        long sinceMidnightUtc = now % (24 * 60 * 60 * 1000L);
        // Example: at 14:00 UTC, asking for 10:00 gives 36,000,000 - 50,400,000 = -14,400,000 ms,
        // a zone four hours behind UTC.
        long offset = (hour * 60 + minute) * 60 * 1000L - sinceMidnightUtc;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    static String receiverOf(PendingIntent pendingIntent) {
        // Returns the short class name of the component the pending intent was built for, such as
        // ".BroadCastingForDream".
        return shadowOf(pendingIntent).getSavedIntent().getComponent().getShortClassName();
    }
}

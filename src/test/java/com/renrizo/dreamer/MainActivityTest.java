/*
 * Drives MainActivity end to end under Robolectric. It covers the three tabs, search and its
 * reset, the Setting button, recreation and the one-time alarm scheduling. Data goes into the
 * database or preferences before openMain, so the fragments read it on creation. Tab switches go
 * through the bottom bar and then idle, so the fragment replace has run before any view is looked
 * up. Alarms are read back from the shadow alarm manager.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.alarms;
import static com.renrizo.dreamer.Helpers.app;
import static com.renrizo.dreamer.Helpers.idle;
import static com.renrizo.dreamer.Helpers.imageOf;
import static com.renrizo.dreamer.Helpers.nextStarted;
import static com.renrizo.dreamer.Helpers.openMain;
import static com.renrizo.dreamer.Helpers.prefs;
import static com.renrizo.dreamer.Helpers.receiverOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Selecting an item fires the same listener as a tap, and idle lets the fragment replace
     * finish.
     */
    private void toSelect(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(item);
        idle();
    }

    private int rows(MainActivity main, int list) {
        // Counts adapter items rather than laid-out children, so rows out of view still count.
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void hostsTheTabsSearchesAndOpensSetting() {
        new DataBase(app()).insert("flying over the sea", "01/01/26", "Yes", "fly sea", "No");
        new DataBase(app()).insert("a quiet walk", "02/01/26", "No", "walk", "No");
        MainActivity main = openMain();
        assertEquals(2, rows(main, R.id.recyclerForDream));

        EditText search = main.findViewById(R.id.search);
        search.setText("walk");
        // An Enter key-down runs the search, which replaces Home with a copy filtered on "walk".
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(1, rows(main, R.id.recyclerForDream));
        // The Dreams item never changed, so this is a reselect, and it reloads Home unfiltered.
        toSelect(main, R.id.dreams);
        assertEquals(2, rows(main, R.id.recyclerForDream));

        toSelect(main, R.id.report);
        // isShown confirms that the tab's views are in the visible hierarchy after the switch.
        assertTrue(main.findViewById(R.id.recyclerForPattern).isShown());
        toSelect(main, R.id.personal);
        assertTrue(main.findViewById(R.id.UserName).isShown());

        main.findViewById(R.id.toSetting).performClick();
        assertEquals(".Setting", nextStarted(main));
    }

    @Test
    public void recreatedMainStillShowsTheDreams() {
        new DataBase(app()).insert("a quiet walk", "02/01/26", "No", "walk", "No");
        // recreate passes a saved state, so onCreate adds no new Home, and the restored fragment
        // must still list the dream.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertEquals(1, rows(main, R.id.recyclerForDream));
    }

    @Test
    public void reportTabShowsEachPatternWithItsCount() {
        ADFSP adfsp = new ADFSP(app());
        adfsp.setArrayListOfPattern(new ArrayList<>(Arrays.asList("fly", "sea")));
        adfsp.setPatternCount("fly", 2);
        adfsp.setPatternCount("sea", 1);
        MainActivity main = openMain();
        toSelect(main, R.id.report);

        RecyclerView list = main.findViewById(R.id.recyclerForPattern);
        // A set ignores row order, which the test does not fix.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.Pattern)).getText() + " " + ((TextView) row.findViewById(R.id.Count)).getText());
        }
        assertEquals(new HashSet<>(Arrays.asList("fly 2", "sea 1")), shown);
    }

    @Test
    public void personalTabShowsProfileTotalsAndLikedDreams() {
        // The profile and totals go into the app's preferences before the Personal tab reads them.
        prefs().edit().putString("Name", "Ann").putInt("ImagePath", R.drawable.image3).putInt("TotalReality", 4)
                .putInt("TotalDreamWrite", 2).putInt("TotalLucid", 1).apply();
        new DataBase(app()).insert("liked one", "01/01/26", "Yes", "", "Yes");
        new DataBase(app()).insert("plain one", "02/01/26", "No", "", "No");
        MainActivity main = openMain();
        toSelect(main, R.id.personal);

        assertEquals("Ann", ((TextView) main.findViewById(R.id.UserName)).getText().toString());
        assertEquals(R.drawable.image3, imageOf(main.findViewById(R.id.UserAvatar)));
        assertEquals("4", ((TextView) main.findViewById(R.id.TotalReality)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.totalDreamWrite)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.totalLucid)).getText().toString());
        // The Personal list holds only liked dreams, here 1 of the 2.
        assertEquals(1, rows(main, R.id.recyclerView));
    }

    @Test
    public void firstOpenSchedulesBothRemindersOnce() {
        // before and after bound the moment at which the open scheduled its alarms.
        long before = System.currentTimeMillis();
        openMain();
        long after = System.currentTimeMillis();
        // The first open clears the flag and leaves two alarms, one for each receiver.
        assertFalse(new ADFSP(app()).isForOneTime());
        assertEquals(2, alarms().size());
        // With no wake-up time stored, the reminder is expected at 8:00 tomorrow. Milliseconds are
        // not cleared, hence the 1000 ms tolerance.
        Calendar tomorrowAtEight = Calendar.getInstance();
        tomorrowAtEight.add(Calendar.DAY_OF_MONTH, 1);
        tomorrowAtEight.set(Calendar.HOUR_OF_DAY, 8);
        tomorrowAtEight.set(Calendar.MINUTE, 0);
        tomorrowAtEight.set(Calendar.SECOND, 0);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (receiverOf(alarm.operation).equals(".BroadCastingForDream")) {
                assertEquals(tomorrowAtEight.getTimeInMillis(), alarm.triggerAtTime, 1000);
            } else {
                assertEquals(".BroadCastingForRealityCheck", receiverOf(alarm.operation));
                // The reality check fires one hour after opening, which is the gap getGapTime
                // gives when none is stored.
                assertTrue(alarm.triggerAtTime >= before + 60 * 60 * 1000);
                assertTrue(alarm.triggerAtTime <= after + 60 * 60 * 1000);
            }
        }

        // Clearing every alarm and opening again shows that nothing is rescheduled once the flag
        // is off.
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            alarmManager.cancel(alarm.operation);
        }
        openMain();
        assertEquals(0, alarms().size());
    }
}

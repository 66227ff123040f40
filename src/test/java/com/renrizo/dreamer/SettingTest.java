/*
 * Drives the Setting screen through its dialogs and switches, and checks what lands in preferences
 * and the alarm manager. toAnswer clicks a view, optionally types into the dialog's first EditText
 * and presses a button, then idles so the work posted by the click runs. The tests cover the name,
 * setting, changing and removing the password, and the gap time and off switch for reality checks.
 * They also cover the sound switch, the wake-up time for the daily reminder and the avatar
 * chooser. Time zone changes are undone after each test.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.alarms;
import static com.renrizo.dreamer.Helpers.find;
import static com.renrizo.dreamer.Helpers.idle;
import static com.renrizo.dreamer.Helpers.nextStarted;
import static com.renrizo.dreamer.Helpers.receiverOf;
import static com.renrizo.dreamer.Helpers.toSetLocalTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Captured before any test moves the zone, and restored after each test.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void toRestoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    private Setting toOpen() {
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    /** Clicks the view, types into the dialog it opens (when given) and presses the given button. */
    private AlertDialog toAnswer(Setting screen, int id, String typed, int button) {
        screen.findViewById(id).performClick();
        // The dialog just opened is the latest one, and typing goes to its first EditText found
        // depth first.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (typed != null) {
            find(dialog, EditText.class).setText(typed);
        }
        // idle lets the button's queued work finish before the caller checks the result.
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void changesTheNameUnlessEmptyAndBackOpensMain() {
        Setting screen = toOpen();
        // With nothing stored, the name reads "User".
        assertEquals("User", ((TextView) screen.findViewById(R.id.Name)).getText().toString());
        // An empty name shows a toast and keeps the stored name.
        toAnswer(screen, R.id.changeName, "", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Your Name First", ShadowToast.getTextOfLatestToast());
        assertEquals("User", new ADFSP(screen).getName());
        toAnswer(screen, R.id.changeName, "Ann", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ann", new ADFSP(screen).getName());

        // Both the back view and the system back open MainActivity.
        screen.findViewById(R.id.toBack).performClick();
        assertEquals(".MainActivity", nextStarted(screen));
        screen.onBackPressed();
        assertEquals(".MainActivity", nextStarted(screen));
    }

    @Test
    public void setsChangesAndRemovesThePassword() {
        Setting screen = toOpen();
        // Without a password, both change and remove show a dialog with this title, which the
        // negative button closes.
        AlertDialog none = toAnswer(screen, R.id.ChangePassword, null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You Have not Set Password Yet!", shadowOf(none).getTitle().toString());
        none = toAnswer(screen, R.id.toRemovePassword, null, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You Have not Set Password Yet!", shadowOf(none).getTitle().toString());

        toAnswer(screen, R.id.SetPassword, "1234", DialogInterface.BUTTON_POSITIVE);
        assertEquals("1234", new ADFSP(screen).getPassword());
        toAnswer(screen, R.id.ChangePassword, "5678", DialogInterface.BUTTON_POSITIVE);
        assertEquals("5678", new ADFSP(screen).getPassword());
        toAnswer(screen, R.id.toRemovePassword, null, DialogInterface.BUTTON_POSITIVE);
        // Removing stores the text "null", which getPassword then reads back.
        assertEquals("null", new ADFSP(screen).getPassword());
    }

    @Test
    public void gapTimeAndTheOffSwitchScheduleRealityChecksHoursAhead() {
        Setting screen = toOpen();
        // An empty gap shows "Enter Time" and schedules nothing.
        toAnswer(screen, R.id.toChangeBreakTime, "", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Time", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarms().size());

        long now = System.currentTimeMillis();
        // The gap of 3 is stored, and the reality check is set 3 hours (10,800,000 ms) from now,
        // within 5 s.
        toAnswer(screen, R.id.toChangeBreakTime, "3", DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, new ADFSP(screen).getGapTime());
        assertEquals(1, alarms().size());
        assertEquals(".BroadCastingForRealityCheck", receiverOf(alarms().get(0).operation));
        assertEquals(now + 3 * 60 * 60 * 1000, alarms().get(0).triggerAtTime, 5000);

        Switch off = screen.findViewById(R.id.buttonForOff);
        // Switching off cancels the reality check. Switching on again books it with the stored gap
        // of 3.
        off.performClick();
        assertEquals(0, alarms().size());
        now = System.currentTimeMillis();
        off.performClick();
        assertEquals(1, alarms().size());
        assertEquals(now + 3 * 60 * 60 * 1000, alarms().get(0).triggerAtTime, 5000);

        ((Switch) screen.findViewById(R.id.button)).performClick();
        assertTrue(new ADFSP(screen).isRealitySound());
    }

    /** Picks hour:minute as the wake-up time and gives when the daily reminder is set to fire. */
    private long toPickWakeUp(Setting screen, int hour, int minute) {
        screen.findViewById(R.id.toChangeDay).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker as a user would before pressing OK, and idle lets the save and the
        // scheduling finish.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picked time is stored, and the alarm at index 0 is read as the daily reminder.
        assertEquals(hour, new ADFSP(screen).getHour());
        assertEquals(minute, new ADFSP(screen).getMinute());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(".BroadCastingForDream", receiverOf(alarm.operation));
        return alarm.triggerAtTime;
    }

    @Test
    public void wakeUpTimeSchedulesTheDailyReminderWhenThatTimeNextComes() {
        // The local clock reads 10:00, so 11:30 is still ahead today.
        toSetLocalTime(10, 0);
        Setting screen = toOpen();
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 11);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        assertEquals(at.getTimeInMillis(), toPickWakeUp(screen, 11, 30), 1000);

        // 6:45 has passed by 10:00, so the reminder moves to 6:45 tomorrow.
        at.set(Calendar.HOUR_OF_DAY, 6);
        at.set(Calendar.MINUTE, 45);
        at.add(Calendar.DATE, 1);
        assertEquals(at.getTimeInMillis(), toPickWakeUp(screen, 6, 45), 1000);
    }

    @Test
    public void avatarChooserSavesThePickedImage() {
        Setting screen = toOpen();
        screen.findViewById(R.id.changeImage).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking image4 gives it the for_avatar background while the others keep the not
        // background.
        dialog.findViewById(R.id.image4).performClick();
        assertEquals(R.drawable.for_avatar, shadowOf(dialog.findViewById(R.id.image4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.not, shadowOf(dialog.findViewById(R.id.image1).getBackground()).getCreatedFromResId());
        // OK stores the image4 drawable as the avatar.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(R.drawable.image4, new ADFSP(screen).getUserAvatar());
    }
}

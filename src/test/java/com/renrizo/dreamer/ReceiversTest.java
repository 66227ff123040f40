/*
 * Calls the broadcast receivers directly and reads the notifications and alarms they leave in the
 * shadow services. The daily reminder notifies and books itself again for the same wake-up time
 * tomorrow. The reality check notifies only inside a daytime window but always books itself again
 * after the stored gap. Its notification action cancels the notifications, stops the sound and
 * raises the count. Tests that move the clock through the time zone put the original zone back
 * after each test.
 */
package com.renrizo.dreamer;

import static com.renrizo.dreamer.Helpers.alarms;
import static com.renrizo.dreamer.Helpers.app;
import static com.renrizo.dreamer.Helpers.nextStarted;
import static com.renrizo.dreamer.Helpers.prefs;
import static com.renrizo.dreamer.Helpers.receiverOf;
import static com.renrizo.dreamer.Helpers.toSetLocalTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Captured when the test object is built, before any test moves the zone.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void toRestoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf(notificationManager()).getAllNotifications();
    }

    private void toReceiveRealityCheck() {
        new BroadCastingForRealityCheck().onReceive(app(), new Intent(app(), BroadCastingForRealityCheck.class));
    }

    @Test
    public void channelsExistFromAppStart() {
        // The channels exist before any receiver has run, so they are created when the app starts.
        assertEquals("Dream Write", notificationManager().getNotificationChannel("Channel1").getDescription());
        assertEquals("Reality Check", notificationManager().getNotificationChannel("Channel2").getDescription());
    }

    @Test
    public void dailyReminderNotifiesAndSchedulesTheSameTimeTomorrow() {
        // Sets a wake-up time of 7:15 for the next alarm. The password is set so that the
        // notification's write action later leads to Password.
        prefs().edit().putInt("hour", 7).putInt("minute", 15).putString("Password", "1234").apply();
        new BroadCastingForDream().onReceive(app(), new Intent(app(), BroadCastingForDream.class));

        Notification notification = notifications().get(0);
        assertEquals("Channel1", notification.getChannelId());
        assertEquals("Write Dream", notification.actions[0].title.toString());
        // The action's saved intent opens ToAddDream.
        Intent write = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(ToAddDream.class.getName(), write.getComponent().getClassName());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 7);
        tomorrow.set(Calendar.MINUTE, 15);
        tomorrow.set(Calendar.SECOND, 0);
        assertEquals(1, alarms().size());
        assertEquals(".BroadCastingForDream", receiverOf(alarms().get(0).operation));
        // Exactly one alarm, for the same receiver, at 7:15 tomorrow within a second.
        assertEquals(tomorrow.getTimeInMillis(), alarms().get(0).triggerAtTime, 1000);

        // Opening ToAddDream from that intent with a password set sends the user to Password with
        // "ToAddDream" as "from".
        ToAddDream screen = Robolectric.buildActivity(ToAddDream.class, write).setup().get();
        Intent password = shadowOf(screen).getNextStartedActivity();
        assertEquals(Password.class.getName(), password.getComponent().getClassName());
        assertEquals("ToAddDream", password.getStringExtra("from"));
    }

    @Test
    public void realityCheckNotifiesOnlyFromNineTo2159AndAlwaysReschedules() {
        prefs().edit().putInt("GapTime", 2).apply();
        // These are the edge times of the window: 8:59 and 22:00 fall outside it, 9:00 and 21:59
        // inside.
        int[][] times = {{8, 59}, {9, 0}, {21, 59}, {22, 0}};
        boolean[] notified = {false, true, true, false};
        for (int i = 0; i < times.length; i++) {
            // Clears earlier notifications so each time is judged on its own.
            notificationManager().cancelAll();
            toSetLocalTime(times[i][0], times[i][1]);
            long now = System.currentTimeMillis();
            toReceiveRealityCheck();
            assertEquals(times[i][0] + ":" + times[i][1], notified[i], notifications().size() == 1);
            // There is still one alarm after each receive, so a reschedule replaces the previous
            // alarm instead of adding one.
            assertEquals(1, alarms().size());
            // The next check comes GapTime hours ahead, 2 × 3,600,000 ms, whether or not this
            // receive notified.
            assertEquals(now + 2 * 60 * 60 * 1000, alarms().get(0).triggerAtTime, 5000);
        }
    }

    @Test
    public void realityCheckedCancelsNotificationsStopsTheSoundAndCounts() {
        // Sound is on and two checks are already counted.
        prefs().edit().putBoolean("RealitySound", true).putInt("TotalReality", 2).apply();
        // Gives the shadow media player a length for the alarm tone so the ringtone can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // 10:00 is inside the window, so both receives notify.
        toSetLocalTime(10, 0);
        toReceiveRealityCheck();
        // The receiver keeps its ringtone in a static field. A second receive must stop the tone
        // still playing before it starts a new one.
        Ringtone unanswered = BroadCastingForRealityCheck.ringtone;
        toReceiveRealityCheck();
        assertFalse(unanswered.isPlaying());
        Notification notification = notifications().get(0);
        assertEquals("Channel2", notification.getChannelId());
        assertEquals("Reality Checked", notification.actions[0].title.toString());
        assertTrue(BroadCastingForRealityCheck.ringtone.isPlaying());

        Intent checked = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(ForRealityCheckNotification.class.getName(), checked.getComponent().getClassName());
        // The action receiver clears the notifications, stops the tone and raises the total from 2
        // to 3.
        new ForRealityCheckNotification().onReceive(app(), checked);
        assertTrue(notifications().isEmpty());
        assertFalse(BroadCastingForRealityCheck.ringtone.isPlaying());
        assertEquals(3, new ADFSP(app()).getTotalReality());
    }
}

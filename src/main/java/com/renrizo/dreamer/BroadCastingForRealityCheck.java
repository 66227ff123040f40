/*
 * Handles the repeating reality-check alarm, which fires every stored gap of hours all day but
 * only alerts between 09:00 and 21:59. Inside that window it can start a looping alarm sound and
 * posts a notification. The notification body opens RealityCheck, and its button broadcasts to
 * ForRealityCheckNotification, which stops the sound and counts the check. Each firing, inside or
 * outside the window, reschedules itself, so the chain continues overnight without alerting.
 */
package com.renrizo.dreamer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class BroadCastingForRealityCheck extends BroadcastReceiver {

    /**
     * Static so ForRealityCheckNotification can stop the sound started here; it lives only as long
     * as the app process, and stays null when no sound has been played.
     */
    public static Ringtone ringtone;

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        ADFSP adfsp = new ADFSP(context);

        // The check uses whole hours, so alerts come from 09:00 to 21:59; a firing at 08:45 or
        // 22:10 only reschedules.
        if (hour > 8 && hour < 22) {

            if (adfsp.isRealitySound()) {
                // An unanswered earlier sound is stopped before the field loses it.
                if (ringtone != null) {
                    ringtone.stop();
                }
                ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                // Looping keeps the alarm sound playing until something calls stop, normally the
                // notification button.
                ringtone.setLooping(true);
                ringtone.play();
            }

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            Intent activity = new Intent(context, RealityCheck.class);
            activity.putExtra("fromNotification", "Yes");

            PendingIntent realityCheckTechniques = PendingIntent.getActivity(context, 2, activity, 0);

            Intent intent1 = new Intent(context, ForRealityCheckNotification.class);
            // The button's broadcast goes to ForRealityCheckNotification, which increments the
            // TotalReality counter.
            PendingIntent realityChecked = PendingIntent.getBroadcast(context, adfsp.RealityCheckNotificationButtonCode, intent1, 0);

            NotificationCompat.Builder notification1 = new NotificationCompat.Builder(context, NotificationChannels.CHANNEL_ID_2)
                    .setSmallIcon(R.drawable.ic_twotone_check_circle_24)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                    .setAutoCancel(true)
                    .setPriority(5)
                    .setContentTitle("Are You Dreaming")
                    .setContentText("Check Reality with you method. if you don't know how to check click on Notification")
                    .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                    .setContentIntent(realityCheckTechniques)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .addAction(R.drawable.ic_twotone_check_circle_24, "Reality Checked", realityChecked)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // Id 2 keeps this notification separate from the dream reminder's id 1; a repeat
            // replaces an unanswered one.
            notificationManagerCompat.notify(2, notification1.build());

            toSetAlarm(context, intent, adfsp.getGapTime());

        } else {
            // Rescheduling outside the window keeps the chain alive so alerts resume next morning.
            toSetAlarm(context, intent, adfsp.getGapTime());
        }
    }

    // Set Alarm after the given number of hours
    void toSetAlarm(Context context, Intent intent, int timeToAdd) {

        Intent intent1 = new Intent(context.getApplicationContext(), BroadCastingForRealityCheck.class);
        // The application context and FLAG_UPDATE_CURRENT with a fixed request code keep one
        // PendingIntent identity, so each new alarm replaces the pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), new ADFSP(context).RealityCheckAlarmPendingCode, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fires even in Doze Mode
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (timeToAdd * 60 * 60 * 1000), pendingIntent);
        } else {
            // Old APis
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (timeToAdd * 60 * 60 * 1000), pendingIntent);

        }
    }
}

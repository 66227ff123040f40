/*
 * Handles the daily dream reminder alarm by posting a notification that opens ToAddDream, then
 * arming the same alarm for the same hour and minute on the next day. Because each firing
 * schedules the next one, the daily chain lasts only as long as every run reaches toSetAlarm. The
 * time comes from ADFSP when the alarm is rearmed, so a changed setting takes effect from the next
 * scheduling.
 */
package com.renrizo.dreamer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class BroadCastingForDream extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        Intent activity = new Intent(context, ToAddDream.class);
        // ToAddDream gets the "fromNotification" extra so it can tell it was opened from here.
        activity.putExtra("fromNotification", "Yes");
        PendingIntent toWriteDream = PendingIntent.getActivity(context, 2, activity, 0);

        NotificationCompat.Builder notification1 = new NotificationCompat.Builder(context, NotificationChannels.CHANNEL_ID_1)
                .setSmallIcon(R.drawable.ic_twotone_check_circle_24)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setAutoCancel(true)
                .setPriority(5)
                .setContentTitle("Its Time To Write Dream")
                .setContentText("Click on Notification to Write Dream!")
                .setVibrate(new long[]{1000L, 1000L, 1000L, 1000L, 1000L})
                .setContentIntent(toWriteDream)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .addAction(R.drawable.ic_baseline_edit_24, "Write Dream", toWriteDream)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Notification id 1 is fixed, so a new reminder replaces an unread one instead of
        // stacking.
        notificationManagerCompat.notify(1, notification1.build());
        toSetAlarm(context, intent);
    }

    // Set Alarm for the same time on the next day
    void toSetAlarm(Context context, Intent intent) {
        ADFSP adfsp = new ADFSP(context);
        Intent intent1 = new Intent(context, BroadCastingForDream.class);
        // Request code DreamAlarmCode with an identical intent gives the same PendingIntent
        // identity, so setting it again replaces any pending alarm with that identity instead of
        // adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, adfsp.DreamAlarmCode, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so day + 1 rolls over months and years: 31 January
        // becomes 1 February. Seconds are zeroed but milliseconds keep the current value. A firing
        // on the 10th with 08:00 stored schedules 08:00 on the 11th.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1, adfsp.getHour(), adfsp.getMinute(), 0);

        long alarmTime = calendar.getTimeInMillis();
        // setAndAllowWhileIdle exists only from API 23, so earlier versions fall back to set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fires even in Doze Mode
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
            // Old APis
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }

    }
}

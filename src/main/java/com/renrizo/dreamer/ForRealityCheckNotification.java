/*
 * Handles the reality-check notification's button: it clears the app's notifications, stops the
 * looping alarm sound, and increments the stored count of completed reality checks. The counter is
 * updated even when the first step throws.
 */
package com.renrizo.dreamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

public class ForRealityCheckNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // cancelAll removes every notification of the app, including a pending dream reminder.
            notificationManagerCompat.cancelAll();

            // ringtone is null when no sound has been played in this process, and the resulting
            // exception is caught so counting still happens.
            BroadCastingForRealityCheck.ringtone.stop();
        } catch (Exception e) {

        }

        ADFSP adfsp = new ADFSP(context);

        // Read, increment and write are separate steps, so two overlapping broadcasts could both
        // read the same value.
        int totalReality = adfsp.getTotalReality();

        totalReality++;

        SharedPreferences.Editor edt = context.getSharedPreferences("com.renrizo.dreamer", Context.MODE_PRIVATE).edit();

        edt.putInt("TotalReality", totalReality).apply();

    }
}

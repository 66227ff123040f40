/*
 * Registers two notification channels, both with high importance and vibration, when the
 * application process starts. Android calls onCreate once per process before any activity, and
 * toCreateNotificationChannels then registers both channels through one NotificationManager.
 */
package com.renrizo.dreamer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public class NotificationChannels extends Application {
    @Override
    public void onCreate(){
        super.onCreate();
        toCreateNotificationChannels();
    }
    /**
     * The ID strings given to the channel constructors below; a notification must name one of them
     * to be posted on that channel.
     */
    public static String CHANNEL_ID_1="Channel1";
    public static String CHANNEL_ID_2="Channel2";
    private void toCreateNotificationChannels(){
        NotificationChannel notificationChannel=new NotificationChannel(CHANNEL_ID_1,"Channel1",NotificationManager.IMPORTANCE_HIGH);

        NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationChannel.setDescription("Dream Write");
        notificationChannel.enableVibration(true);
        notificationManager.createNotificationChannel(notificationChannel);

        NotificationChannel notificationChannel2=new NotificationChannel(CHANNEL_ID_2,"Channel2",NotificationManager.IMPORTANCE_HIGH);
        notificationChannel2.setDescription("Reality Check");
        notificationChannel2.enableVibration(true);
        notificationManager.createNotificationChannel(notificationChannel2);
    }
}

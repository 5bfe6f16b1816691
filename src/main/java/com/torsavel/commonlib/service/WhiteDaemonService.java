/*
 * Started service that moves itself into the foreground with a persistent notification. Each
 * onStartCommand creates the notification channel on API 26 and above, builds a notification whose
 * tap opens the app's launch activity, and calls startForeground with FOREGROUND_ID. onDestroy
 * leaves the foreground and removes the notification. Binding is not supported.
 */
package com.torsavel.commonlib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.torsavel.commonlib.R;

public class WhiteDaemonService extends Service {
    private NotificationManager notificationManager;
    /**
     * This value serves as both the foreground notification ID and the PendingIntent request code.
     * startForeground requires it to be nonzero.
     */
    public final int FOREGROUND_ID = 1000;
    /**
     * The channel is created and the notification is built with this same ID. On API 26 and above
     * a notification whose channel ID does not match an existing channel is not shown.
     */
    private String channelID = "1";

    public WhiteDaemonService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private Notification getNotification() {
        Intent intent = this
                .getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(this.getPackageName());
        // NEW_TASK is needed to start an activity from a non-activity context. SINGLE_TOP reuses
        // the activity if it is already on top of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // This clears the package restriction. The component set by getLaunchIntentForPackage
        // still selects the target activity.
        intent.setPackage(null);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability, so IMMUTABLE is used there.
        // Older versions use UPDATE_CURRENT, which refreshes the extras of an existing
        // PendingIntent with the same request code.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            pendingIntent=PendingIntent.getActivity(this,FOREGROUND_ID,intent,PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent=PendingIntent.getActivity(this,FOREGROUND_ID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(this,channelID);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.common_ic_logo)
                .setContentTitle(getString(R.string.common_label_name))
                .setContentText(getString(R.string.common_label_name))
                .setPriority(Notification.PRIORITY_HIGH);
        // The builder constructor already received channelID, and this call sets it again on API
        // 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelID);
        }
        return builder.build();
    }

    /**
     * Besides creating the channel, this builds the notification and enters the foreground, so
     * each start command repeats all three steps.
     */
    private void createNotificationChannel() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an ID that already exists
        // updates that channel instead of adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID,
                    getString(R.string.common_label_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = getNotification();
        // ONGOING_EVENT together with NO_CLEAR keeps the user from swiping the notification away
        // or clearing it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // startForeground can throw, for example when API 31 and above forbid a foreground start
        // from the background. The exception is only printed, and the service keeps running
        // without foreground status.
        try {
            startForeground(FOREGROUND_ID,notification);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        createNotificationChannel();
        // The default Service implementation returns START_STICKY for apps that are not in
        // start-compatibility mode, so the system may restart this service.
        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public void onDestroy(){
        // Passing true leaves the foreground state and also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }
}

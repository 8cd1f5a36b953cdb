/*
 * Runs a started, never-bound service that keeps a persistent "Guidance" notification while
 * guidance is active. An intent with ACTION_START builds an ongoing notification that reopens
 * MainActivity as the launcher would, and promotes the service to the foreground under
 * notification id 101. ACTION_STOP removes that notification and stops the service. onCreate
 * registers the notification channel first, so it exists before any notification is posted to it.
 */
package com.dalrafen.suzukiconnect.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

import app.dialog.DebugLog;
import common.util.CommonUtils;

public class ForegroundService extends Service {

    /**
     * Instance field rather than static; it is used only as the log tag.
     */
    public final String TAG = ForegroundService.class.getCanonicalName();
    /**
     * Matched by exact string equality in onStartCommand; any other action is ignored.
     */
    public static String ACTION_START = "com.dalrafen.suzukiconnect.guidance.fs.action.start";
    public static String ACTION_STOP = "com.dalrafen.suzukiconnect.guidance.fs.action.stop";
    /**
     * The channel created in createNotificationChannel and the builder in onStartCommand must use
     * this same id.
     */
    public static String CHANNEL_ID = "default";


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }


    public void createNotificationChannel(Context context) {

        // Notification channels exist only on API 26 (O) and later, so older versions skip channel
        // setup entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = "Foreground channel";
        String description = "Channel for foreground service";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // This runs on every onCreate; the system keeps a single channel per id.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        notificationChannel.setDescription(description);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }


    }

    @Override
    public void onCreate() {
        DebugLog.logDebug(TAG, "onCreate :");
        super.onCreate();
        // The channel is created before onStartCommand can post to CHANNEL_ID, using the
        // application instance as the context.
        createNotificationChannel(MConnectApplication.instance);
    }


    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommonUtils.logValue("onStartCommand : intent :", intent, TAG);
        // A null intent or null action does nothing, and the method still returns
        // START_NOT_STICKY.
        if (intent != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_START)) {

                    Intent notificationIntent = new Intent(this, MainActivity.class);
                    notificationIntent.setAction(Intent.ACTION_MAIN);
                    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Uses request code 0 and no flags; tapping the notification brings up
                    // MainActivity through the MAIN/LAUNCHER pair.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                    mBuilder.setContentTitle("Guidance");
                    mBuilder.setContentText("Guidance in progress ...");
                    mBuilder.setSmallIcon(R.drawable.navigation_btn);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setLocalOnly(true);
                    // An ongoing notification cannot be swiped away; on API 26 and later the
                    // channel's default importance governs instead of this priority.
                    mBuilder.setOngoing(true);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

                    // Id 101 ties this notification to the service; stopForeground(true) later
                    // removes it.
                    startForeground(101, mBuilder.build());

                } else if (intent.getAction().equals(ACTION_STOP)) {
                    // Passing true removes the notification before stopSelf ends the service.
                    stopForeground(true);
                    stopSelf();
                }
            }

        }
        // The system does not recreate the service after it kills the process.
        return START_NOT_STICKY;
    }
}

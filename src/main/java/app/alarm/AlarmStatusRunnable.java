/*
 * Runnable that, when run, resets the stored VEHICLE_STATUS_ALARM preference to 0, using the held
 * service as context.
 */
package app.alarm;

import com.dalrafen.suzukiconnect.fcm.MyFirebaseMessagingService;

import app.dialog.AppPrefs;

public class AlarmStatusRunnable implements Runnable {

    public final MyFirebaseMessagingService service;

    public AlarmStatusRunnable(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AppPrefs.putInt(service, "VEHICLE_STATUS_ALARM", 0);
    }
}

package app.dialog;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;

/**
 * Handles a failed location-settings check. Only status codes 6 and 8502 are acted on; all others
 * are ignored.
 */
public class GpsSettingsFailureListener implements d.c.a.a.l.d_2 {

    public final GpsManager gpsManager;

    public GpsSettingsFailureListener(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public void a(Exception e) {
        //This is to get the location setting permission popup
        int statusCode = ((d.c.a.a.d.a.b_2) e).a.g;
        switch (statusCode) {
            case 6: // resolution required

                try {
                    d.c.a.a.d.a.h_2 rae = (d.c.a.a.d.a.h_2) e;
                    // The manager's context must be an Activity; the result comes back to it with
                    // request code 102.
                    Activity activity = (Activity) GpsManager.getContext(gpsManager);
                    Status status = rae.a;
                    if (status.a()) {
                        activity.startIntentSenderForResult(status.i.getIntentSender(), 102, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException sie) {

                    // Logged only when debug logging is on; the user sees nothing.
                    DebugLog.logDebug(GpsManager.TAG, "PendingIntent unable to execute request.");
                }
                break;
            case 8502: // settings change unavailable
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";

                DebugLog.logDebug(GpsManager.TAG, errorMessage);

                Toast.makeText(GpsManager.getContext(gpsManager), errorMessage, Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
    }
}

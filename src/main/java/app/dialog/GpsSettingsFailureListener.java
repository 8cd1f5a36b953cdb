/*
 * Handles a failed location-settings check started by GpsManager.turnGpsOn. When the user can
 * change the settings, it launches the system resolution dialog on GpsManager's activity. When
 * they cannot, it logs and toasts a message. Other status codes are ignored.
 */
package app.dialog;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

public class GpsSettingsFailureListener implements OnFailureListener {

    public final GpsManager gpsManager;

    public GpsSettingsFailureListener(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public void onFailure(Exception e) {
        //This is to get the location setting permission popup
        int statusCode = ((ApiException) e).getStatusCode();
        // The exception is cast to ApiException first, so a failure of any other type throws
        // ClassCastException.
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    Activity activity = (Activity) GpsManager.getContext(gpsManager);
                    // The user's answer goes to that activity's onActivityResult with request code
                    // 102. Nothing here tells the GpsStateListener.
                    rae.startResolutionForResult(activity, 102);
                } catch (IntentSender.SendIntentException sie) {

                    DebugLog.logDebug(GpsManager.TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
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

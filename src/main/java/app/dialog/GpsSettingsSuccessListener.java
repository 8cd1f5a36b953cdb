/*
 * When the location settings check succeeds, reports GPS as on to GpsManager's listener. The
 * response object itself is not examined.
 */
package app.dialog;

import com.google.android.gms.tasks.OnSuccessListener;

public class GpsSettingsSuccessListener implements OnSuccessListener {

    public final GpsManager gpsManager;

    public GpsSettingsSuccessListener(GpsManager gpsManager) {
        this.gpsManager = gpsManager;
    }

    @Override
    public void onSuccess(Object locationSettingsResponse) {
        DebugLog.logDebug(GpsManager.TAG, "turnGPSOn : onSuccess : onGpsListener :2" + GpsManager.getGpsListener(gpsManager));
        // The listener is read when the result arrives, so one set after turnGpsOn was called
        // still receives it.
        if (GpsManager.getGpsListener(gpsManager) != null)
            GpsManager.getGpsListener(gpsManager).onGpsStateChanged(true);

    }
}

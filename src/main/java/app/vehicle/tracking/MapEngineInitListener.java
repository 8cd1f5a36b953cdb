/*
 * Receives the HERE map engine's init result. On success it calls the fragment's initMap, which
 * attaches a map and requests the live trip; on failure it only logs the error.
 */
package app.vehicle.tracking;

import android.util.Log;

import com.here.android.mpa.common.OnEngineInitListener;

public class MapEngineInitListener implements OnEngineInitListener
{
    public final VehicleTrackingFragment fragment;

    public MapEngineInitListener(VehicleTrackingFragment vehicleTrackingFragment)
    {
        fragment = vehicleTrackingFragment;
    }

    @Override
    public void onEngineInitializationCompleted(Error error)
    {
        if (error == Error.NONE) {
            fragment.initMap();
        } else {
            Log.d("ContentValues", "ERROR: Cannot initialize Map Fragment " + error);
        }
    }
}

/*
 * Receives vehicle status updates and passes each non-empty VehicleStatus to the fragment held by
 * the refresh runnable that registered this callback.
 */
package app.alert.history;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.VehicleStatus;

import app.dialog.DebugLog;

public class VehicleStatusCallback implements Observer {
    public final VehicleStatusRefreshRunnable runnable;

    public VehicleStatusCallback(VehicleStatusRefreshRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be a Resource and its data a VehicleStatus, or the casts throw
        // ClassCastException. A null value or null data is only logged.
        Resource vehicleStatusResource = (Resource) value;
        DebugLog.logDebug(VehicleStatusFragment.getLogTag(), "onVehicleStatusReceived : vehicleStatusResource:" + vehicleStatusResource);

        if(vehicleStatusResource != null &&
                vehicleStatusResource.data != null) {
            runnable.fragment.onVehicleStatusReceived((VehicleStatus) vehicleStatusResource.data);
        }
    }
}

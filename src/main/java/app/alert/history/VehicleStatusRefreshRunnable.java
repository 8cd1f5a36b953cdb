/*
 * One refresh step for the vehicle status screen. It asks the app session for the status of the
 * fragment's IMEI, observes the result with the fragment as owner, and then reschedules the
 * fragment's refresh task.
 */
package app.alert.history;

import app.dialog.DebugLog;

public class VehicleStatusRefreshRunnable implements Runnable{
    public final VehicleStatusFragment fragment;

    public VehicleStatusRefreshRunnable(VehicleStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DebugLog.logDebug(VehicleStatusFragment.getLogTag(), new StringBuilder("refreshTimerRunnable:").append(VehicleStatusFragment.getVehicleStatus(fragment)).toString());
        // Each run registers a new VehicleStatusCallback that points back to this runnable.
        VehicleStatusFragment.getApplication(fragment).getAppSession().getVehicleStatus(VehicleStatusFragment.getImei(fragment)).observe(fragment, new VehicleStatusCallback(this));
        // The next run is queued 65,000 ms (65 s) later only while the fragment's handler is
        // non-null, so clearing that handler ends the cycle.
        if (VehicleStatusFragment.getHandler(fragment) != null) {
            VehicleStatusFragment.getHandler(fragment).postDelayed(fragment.refreshTask, 65000);
        }
    }
}

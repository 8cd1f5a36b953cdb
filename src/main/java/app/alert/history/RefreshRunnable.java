/*
 * Polls the trip report. Each run logs the current report and asks the app session to load a
 * report for the fragment's vehicle-user map id. A new TripReportCallback observes the result for
 * the fragment's lifecycle. The run then schedules the fragment's refresh runnable again on the
 * refresh handler, and the loop stops once that handler is null.
 */
package app.alert.history;

import app.dialog.DebugLog;
import common.util.CommonUtils;

public class RefreshRunnable implements Runnable {
    public final TripReportFragment owner;

    public RefreshRunnable(TripReportFragment tripReportFragment) {
        owner = tripReportFragment;
    }

    @Override
    public void run() {
        DebugLog.logDebug(TripReportFragment.TAG, CommonUtils.generateStringBuilder("refreshTimerRunnable:").append(TripReportFragment.getTripReport(owner)).toString());

        TripReportFragment.getApplication(owner).getAppSession().loadTripReport(
                TripReportFragment.getVehicleUserMapId(owner))
                .observe(owner, new TripReportCallback(this));
        // poll again after 65 seconds
        if (TripReportFragment.getRefreshrHandler(owner) != null) {
            // Reposts owner.refreshRunnable rather than this object; a delay of 65000 ms means one
            // load about every 65 seconds.
            TripReportFragment.getRefreshrHandler(owner).postDelayed(owner.refreshRunnable, 65000L);
        }
    }
}

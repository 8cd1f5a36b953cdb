package app.alert.history;

import app.dialog.DebugLog;
import app.text.StringUtil;

/**
 * Each run requests the trip report and then reposts owner.refreshRunnable.
 */
public class RefreshRunnable implements Runnable {
    public final TripReportFragment owner;

    public RefreshRunnable(TripReportFragment tripReportFragment) {
        owner = tripReportFragment;
    }

    @Override
    public void run() {
        DebugLog.logDebug(TripReportFragment.TAG, StringUtil.builder("refreshTimerRunnable:").append(TripReportFragment.getTripReport(owner)).toString());

        TripReportFragment.getViewModel(owner).getRepository().loadTripReport(
                TripReportFragment.getVehicleUserMapId(owner))
                .a(owner, new TripReportCallback(this));
        // poll again after 65 seconds
        if (TripReportFragment.getRefreshHandler(owner) != null) {
            TripReportFragment.getRefreshHandler(owner).postDelayed(owner.refreshRunnable, 65000L);
        }
    }
}

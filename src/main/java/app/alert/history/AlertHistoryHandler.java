package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.DebugLog;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import java.util.ArrayList;

/**
 * Runs on the supplied looper. what 0 carries an error string and hides the progress first; what 1
 * carries the alert list. Other codes are ignored.
 */
public class AlertHistoryHandler extends Handler {

    public final AlertHistoryFragment owner;

    public AlertHistoryHandler(AlertHistoryFragment fragment,
                               Looper looper){
        super(looper);

        this.owner = fragment;
    }
    @Override
    public void handleMessage(Message message) {

		if(message.what == 0) {
            DebugLog.logDebug("AlertHistory","in handler show message :");
            AlertHistoryFragment.hideProgress(owner);
            AlertHistoryFragment.showMessage(owner, (String) message.obj,false);
		} else if(message.what == 1) {
                    // Stored before the position checks because they read the list back through
                    // getAlerts.
                    AlertHistoryFragment.setAlerts(owner,(ArrayList<AlertInfo>) message.obj);
                    // pick the initially selected position from the kinds of alerts received
                    if(AlertHistoryFragment.isFilterSelected(owner)) {

                        // When a filter is selected, position 1 is chosen if trip alerts exist and
                        // either the pop count is exactly 1 or there are no non-trip alerts.
                        // Otherwise position 0. With no filter, the previous position is kept.
                        if (AlertHistoryFragment.hasTripAlerts(owner, AlertHistoryFragment.getAlerts(owner))) {
                            if (AlertHistoryFragment.getHostActivity(owner).getPopCount() == 1) {
                                AlertHistoryFragment.setSelectedPosition(owner, 1);
                            } else if (AlertHistoryFragment.hasNonTripAlerts(owner, AlertHistoryFragment.getAlerts(owner))) {
                                AlertHistoryFragment.setSelectedPosition(owner, 0);
                            } else {
                                AlertHistoryFragment.setSelectedPosition(owner, 1);
                            }
                        } else {
                            AlertHistoryFragment.setSelectedPosition(owner, 0);
                        }
                    }
                    AlertHistoryFragment.updateGridSelection(owner, AlertHistoryFragment.getSelectedPosition(owner));
                    AlertHistoryFragment.filterAndShowAlerts(owner, AlertHistoryFragment.getSelectedPosition(owner));
                    AlertHistoryFragment.updateEmptyState(owner,true);
		}
    }
}

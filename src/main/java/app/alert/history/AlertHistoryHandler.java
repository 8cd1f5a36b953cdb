/*
 * Handler on the given looper that applies the results of the alert history load to
 * AlertHistoryFragment. A message with what 0 carries an error string: it hides the progress
 * indicator and shows that text. A message with what 1 carries the AlertInfo list: it stores the
 * list on the fragment, uses it to pick the selected tab when a filter is active, and then shows
 * the alerts. Any other what value is ignored.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.DebugLog;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import java.util.ArrayList;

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
            owner.hideProgress();
            owner.showMessage((String) message.obj, false);
		} else if(message.what == 1) {
                    owner.alerts = (ArrayList<AlertInfo>) message.obj;
                    // pick the initially selected position from the kinds of alerts received
                    if(owner.filterSelected) {

                        // Examples: trip alerts present with a pop count of 1 gives position 1.
                        // With a pop count of 2, non-trip alerts present as well give 0, and none
                        // give 1. No trip alerts at all gives 0. When filterSelected is false, the
                        // earlier selectedPosition is kept.
                        if (owner.hasTripAlerts(owner.alerts)) {
                            if (owner.activity5.getPopCount() == 1) {
                                owner.selectedPosition = 1;
                            } else if (owner.hasNonTripAlerts(owner.alerts)) {
                                owner.selectedPosition = 0;
                            } else {
                                owner.selectedPosition = 1;
                            }
                        } else {
                            owner.selectedPosition = 0;
                        }
                    }
                    owner.updateGridSelection(owner.selectedPosition);
                    owner.filterAndShowAlerts(owner.selectedPosition);
                    owner.decideAlertListEmptyness(true);
		}
    }
}

/*
 * Observer for Resource updates of the alert history request. It logs each update and passes every
 * non-null one to AlertHistoryFragment.onAlertHistoryLoaded; a null update is only logged.
 */
package app.alert.history;

import com.dalrafen.suzukiconnect.model.Resource;

import app.dialog.DebugLog;

public class AlertHistoryResponseListener implements android.arch.lifecycle.Observer {

    public final AlertHistoryFragment owner;

    public AlertHistoryResponseListener(AlertHistoryFragment alertHistoryFragment){

        this.owner = alertHistoryFragment;
    }

    @Override
    public void onChanged(Object resource) {

        // The raw Observer type delivers an Object, which must be a Resource or this cast throws.
        Resource alertHistoryResponseResource = (Resource) resource;
        DebugLog.logDebug("AlertHistory",
        "alertHistoryResponseResource :" + alertHistoryResponseResource);
        if (null != alertHistoryResponseResource) {
            AlertHistoryFragment.onAlertHistoryLoaded(owner, alertHistoryResponseResource);
        }
    }
}

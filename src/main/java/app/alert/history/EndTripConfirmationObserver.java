/*
 * Receives the result of an end-manual-trip request started by ShowEndTripClickListener, and
 * reaches the fragment through that listener.
 */
package app.alert.history;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

import common.util.CommonUtils;

public class EndTripConfirmationObserver implements android.arch.lifecycle.Observer {
    public final ShowEndTripClickListener listener;

    public EndTripConfirmationObserver(ShowEndTripClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        // The confirmation dialog is closed on every emission, even a null one, before the result
        // is checked.
        ManualTripFragment.getEndTripConfirmDialog(listener.fragment).dismiss();
        if (resource != null) {
            // Only a resource carrying data is logged and passed on; a null resource or empty data
            // ends here.
            if (resource.data != null) {
                CommonUtils.logWithTag(CommonUtils.generateStringBuilder("showEndTripConfirmationDialog : manualTripResultResource :"), resource.data, ManualTripFragment.TAG);
                listener.fragment.onManualTripEndResultReceived((ManualTripResult) resource.data);
            }
        }
    }
}

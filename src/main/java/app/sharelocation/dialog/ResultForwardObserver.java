/*
 * Forwards the label check result to the handler of ConsolidateTripDialogFragment as message 0,
 * where the decision to merge is made.
 */
package app.sharelocation.dialog;

import android.os.Message;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ConsolidateTripLabelResult;

//Observer Class
public class ResultForwardObserver implements Observer<Resource<ConsolidateTripLabelResult>> {

    public final ConsolidateTripDialogFragment fragment;

    public ResultForwardObserver(ConsolidateTripDialogFragment
                                         consolidateTripDialogFragment) {
        this.fragment = consolidateTripDialogFragment;
    }

    @Override
    public void onChanged(Resource<ConsolidateTripLabelResult> manualTripResultResource) {
        // A null resource or one without data is dropped without notice, so no toast appears and
        // the progress state does not change.
        if (manualTripResultResource != null && manualTripResultResource.data != null) {
            // Send a message to the caller (where update your UI)
            Message message = Message.obtain();
            message.what = 0;
            message.obj = manualTripResultResource.data;
            this.fragment.handler.sendMessage(message);
        }
    }
}

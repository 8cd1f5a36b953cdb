/*
 * Handles a manual trip result for ParentFragment. The progress dialog is dismissed on every
 * delivery. Then data is passed to onManualTripDetailsReceived, or, when there is no data, the
 * resource message is shown as a short toast.
 */
package app.alert.history;

import android.widget.Toast;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripDetails;

public class ManualTripObserver implements Observer {
    public final ParentFragment fragment;

    public ManualTripObserver(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource<ManualTripDetails> manualResource;

        manualResource = (Resource<ManualTripDetails>) o;
        fragment.dismissProgressDialog();
        if (manualResource != null) {
            if (manualResource.data != null) {
                fragment.onManualTripDetailsReceived(manualResource.data);
            } else {
                // The toast is skipped when the host activity is gone or finishing.
                if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing())
                    Toast.makeText(fragment.hostActivity, manualResource.message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

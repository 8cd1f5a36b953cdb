/*
 * Receives a manual-trip end result and passes its data to the fragment's end-result callback. A
 * resource without data hides progress and posts its message as code 3 for ManualTripHandler to
 * toast.
 */
package app.alert.history;

import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

public class ManualTripResultObserver implements android.arch.lifecycle.Observer {

    public final ManualTripFragment fragment;

    public ManualTripResultObserver(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        // A null resource is ignored entirely, so the progress dialog is not hidden here on that
        // path.
        if (resource != null) {
            Object data = resource.data;
            if (data != null) {
                fragment.onManualTripEndResultReceived((ManualTripResult) data);
            } else {
                ManualTripFragment.hideProgressDialog(fragment);
                Message message = Message.obtain();
                // 3: show the error message
                message.what = 3;
                message.obj = resource.message;
                fragment.handler.sendMessage(message);
            }
        }
    }
}

/*
 * Receives a manual-trip result and hands its data to the fragment's created-result callback. On
 * every emission it first hides the progress dialog and logs the resource; a resource without data
 * has its message forwarded to the fragment's handler instead.
 */
package app.alert.history;

import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;

import common.util.CommonUtils;

public class ManualTripResultLogObserver implements android.arch.lifecycle.Observer {

    public final ManualTripFragment fragment;

    public ManualTripResultLogObserver(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        ManualTripFragment.hideProgressDialog(fragment);
        CommonUtils.logValue("onChanged : manualTripResultResource :", resource, ManualTripFragment.TAG);
        // A null resource stops after the hiding and logging, and no message is posted.
        if (resource != null) {
            Object data = resource.data;
            if (data != null) {
                fragment.onManualTripCreatedResultReceived((ManualTripResult) data);
            } else {
                Message message = Message.obtain();
                // 3: show the error message
                message.what = 3;
                // Message.obtain reuses a pooled message; code 3 makes ManualTripHandler toast
                // resource.message.
                message.obj = resource.message;
                fragment.handler.sendMessage(message);
            }
        }
    }
}

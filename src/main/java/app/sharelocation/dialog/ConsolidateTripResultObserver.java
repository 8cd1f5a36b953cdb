/*
 * Receives the result of the merge request and forwards it to the dialog's handler. The progress
 * dialog is dismissed first on every call, even for a null resource. When data is present it shows
 * the server message and posts message 1 two seconds later; without data it posts message 2 with
 * the resource's error message for immediate display.
 */
package app.sharelocation.dialog;

import android.os.Message;
import android.widget.Toast;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ConsolidateTripResult;

import app.dialog.DebugLog;

public class ConsolidateTripResultObserver implements
        Observer<Resource<ConsolidateTripResult>> {

    /**
     * The handler whose fragment supplies the progress dialog and activity; messages go through
     * that fragment's own handler field.
     */
    public final ConsolidateTripHandler handler;

    public ConsolidateTripResultObserver(ConsolidateTripHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onChanged(Resource<ConsolidateTripResult> consolidateTripResultResource) {

        // On every case progress dialog will dismissed
        DebugLog.logDebug(ConsolidateTripDialogFragment.TAG, "consolidateTrip : onChanged");
        handler.fragment.dismissProgress();
        if (consolidateTripResultResource != null) {
            DebugLog.logDebug(ConsolidateTripDialogFragment.TAG,
                    "consolidateTripResultResource :" + consolidateTripResultResource);
            if (consolidateTripResultResource.data != null) {
                // The toast is skipped when the activity is gone or finishing, but message 1 is
                // still posted.
                if (handler.fragment.getMainActivity() != null
                        && !handler.fragment.getMainActivity().isFinishing())
                    Toast.makeText(handler.fragment.getMainActivity(),
                            consolidateTripResultResource.data.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                Message setupBiometricItemMessage = Message.obtain();
                setupBiometricItemMessage.what = 1;
                // The 2000 ms delay leaves the success toast visible for about two seconds before
                // case 1 in ConsolidateTripHandler leaves the page.
                handler.fragment.handler.sendMessageDelayed(setupBiometricItemMessage, 2000);
            } else {
                Message setupBiometricItemMessage = Message.obtain();
                setupBiometricItemMessage.what = 2;
                setupBiometricItemMessage.obj = consolidateTripResultResource.message;
                handler.fragment.handler.sendMessage(setupBiometricItemMessage);
            }
        }
    }
}

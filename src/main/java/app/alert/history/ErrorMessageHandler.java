/*
 * Runs on the looper passed in and turns message codes into status-screen actions. Code 1 shows a
 * short server-error toast, code 0 redraws the vehicle status views, and any other code is
 * ignored.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

/**
 * Handler to format and set the data from received status
 */
public class ErrorMessageHandler extends Handler {

    public final VehicleStatusFragment fragment;

    /**
     * Messages are handled on this looper's thread, so the main looper is needed for the view
     * updates.
     */
    public ErrorMessageHandler(VehicleStatusFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Toast.makeText(VehicleStatusFragment.getPresenter(fragment), fragment.getResources().getString(R.string.error_communicating_with_server), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                VehicleStatusFragment.updateStatusViews(fragment);
                break;
        }
    }
}

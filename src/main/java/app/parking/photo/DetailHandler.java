/*
 * Turns main-thread messages into updates on the parking detail screen. Code 0 carries route data
 * in obj, which is drawn before the progress dialog is dismissed; any other code treats obj as the
 * String message of an error dialog.
 */
package app.parking.photo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DetailHandler extends Handler {
    public final ParkingDetailFragment parent;

    public DetailHandler(ParkingDetailFragment parent, Looper mainLooper) {
        super(mainLooper);
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 0) { // Success
            ParkingDetailFragment.handleRouteResult(parent, inputMessage.obj);
            ParkingDetailFragment.dismissProgress(parent);
        } else if (inputMessage.what == -1) {
            ParkingDetailFragment.showErrorDialog(parent, (String) inputMessage.obj);
        } else {
            ParkingDetailFragment.showErrorDialog(parent, (String) inputMessage.obj);
        }
    }
}

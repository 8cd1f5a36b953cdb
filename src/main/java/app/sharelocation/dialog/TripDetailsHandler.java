/*
 * Main-thread handler for ShareLocationDialog. Message 0 carries a Boolean live-sharing flag that
 * is passed to updateRadioState. Message 1 closes the dialog and shows a toast of the String in
 * msg.obj through the dialog's host. Other codes are ignored.
 */
package app.sharelocation.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class TripDetailsHandler extends Handler {

    public TripDetailsHandler(ShareLocationDialog fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    public final ShareLocationDialog fragment;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                boolean liveSharingStatus = (Boolean) msg.obj;
                ShareLocationDialog.updateRadioState(fragment, liveSharingStatus);
                break;
            }
            case 1:
                fragment.dismiss();
                Toast.makeText(ShareLocationDialog.getHost(fragment), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}

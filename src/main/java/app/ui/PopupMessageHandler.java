/*
 * Runs on the given Looper. For a message whose what is 1, it shows the carried String as a short
 * Toast in the owning TripPopup's context, and skips it when that context is null.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class PopupMessageHandler extends Handler {

    public final TripPopup owner;

    public PopupMessageHandler(TripPopup tripPopup, Looper mainLooper) {
        super(mainLooper);
        this.owner = tripPopup;
    }

    @Override public void handleMessage(Message msg) {
        if(msg.what == 1){
            String text = (String)msg.obj;
            if(TripPopup.getContext(owner) != null)
                Toast.makeText(TripPopup.getContext(owner), text, Toast.LENGTH_SHORT).show();
        }
    }
}

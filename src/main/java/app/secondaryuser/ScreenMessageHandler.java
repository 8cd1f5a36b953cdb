/*
 * Runs on the looper it is given and turns messages, such as those UpdateResponseCallback sends,
 * into UI actions. A what of 1 makes the host pop one step back, a what of 2 shows a message
 * dialog, and any other value is ignored.
 */
package app.secondaryuser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ScreenMessageHandler extends Handler {
    public final EditSecondryUserFragment screen;

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i == 2) {
                EditSecondryUserFragment.showMessageDialogFor(this.screen, message);
            }
        } else {
            EditSecondryUserFragment.getHostActivity(this.screen).popOneStep();
        }
    }

    public ScreenMessageHandler(EditSecondryUserFragment editSecondryUserFragment, Looper looper) {
        super(looper);
        this.screen = editSecondryUserFragment;
    }
}

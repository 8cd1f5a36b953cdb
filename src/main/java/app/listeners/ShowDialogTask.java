/*
 * Runnable that, unless MainActivity is finishing, builds a two-button dialog with the given
 * message and an OK caption, stores it in pendingDialog and shows it. Both button listeners keep
 * this task as owner, so they reach the activity and dismiss that same pendingDialog.
 */
package app.listeners;

import app.dialog.DialogFactory;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class ShowDialogTask implements Runnable {
    public final String message;
    public final MainActivity activity;

    public ShowDialogTask(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            // Stored before show, so either button's listener finds this dialog in pendingDialog.
            this.activity.pendingDialog = DialogFactory.createTwoButtonDialog(
                    this.activity,
                    this.message,
                    this.activity.getResources().getString(R.string.button_ok_caps),
                    new DialogConfirmListener(this),
                    new DialogDismissListener(this));
            this.activity.pendingDialog.show();
        }
    }
}

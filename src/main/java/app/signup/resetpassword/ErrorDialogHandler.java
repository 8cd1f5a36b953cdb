/*
 * Turns messages that the result callbacks post into a one-button error dialog on the looper it is
 * given. The dialog's text comes from msg.obj and its response code from msg.arg1, and
 * DialogButtonListener acts on that code when OK is tapped.
 */
package app.signup.resetpassword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.DialogFactory;

import com.dalrafen.suzukiconnect.R;

/**
 * Shows a dialog when an error occurs
 */
public class ErrorDialogHandler
    extends Handler
{
    public final ResetPasswordFragment fragment;

    public ErrorDialogHandler(ResetPasswordFragment host, final Looper looper) {
        super(looper);
        fragment = host;

    }

    @Override
    public void handleMessage(Message msg) {

        // Only what == 1 is handled; any other message is ignored.
        if (msg.what == 1) {
            int responseCode = msg.arg1;
            // The dialog is built only when no dialog is held in progressDialog and the host
            // activity exists and is not finishing. An error that arrives while a dialog is open
            // is therefore dropped rather than stacked.
            if (ResetPasswordFragment.getProgressDialog(fragment) == null && ResetPasswordFragment.getHostActivity(fragment) != null && !ResetPasswordFragment.getHostActivity(fragment).isFinishing()) {
                // The new dialog is stored before show(), so the guard above sees it at once and
                // DialogButtonListener can dismiss it.
                ResetPasswordFragment.setProgressDialog(fragment,
                                  DialogFactory.createOneButtonDialog(ResetPasswordFragment.getHostActivity(fragment),
                                                                             (String) msg.obj,
                                           ResetPasswordFragment.getHostActivity(fragment).getResources().getString(R.string.button_ok_caps),
                                                                             new DialogButtonListener(this, responseCode)));
                ResetPasswordFragment.getProgressDialog(fragment).show();
            }
        }

    }
}

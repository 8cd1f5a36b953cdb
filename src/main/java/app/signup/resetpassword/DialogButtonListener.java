/*
 * Handles the OK button of the error dialog that ErrorDialogHandler builds, and picks an action
 * from the server response code carried in the message. Code 307 opens LoginActivity. Code 404
 * only closes the dialog. Any other code opens PreLoginActivity. Every branch dismisses the dialog
 * held in the fragment's progressDialog field and then sets that field to null, so
 * ErrorDialogHandler can show the next error.
 */
package app.signup.resetpassword;

import android.content.Intent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.PreLoginActivity;

/**
 * Redirect or dismiss click listener of the error dialog
 */

public class DialogButtonListener
    implements View.OnClickListener
{
    /**
     * Gives access to the fragment whose host activity launches the next screen and whose
     * progressDialog field holds this dialog.
     */
    public final ErrorDialogHandler host;
    /**
     * The response code that onForgotPasswordResult or onNewUserTokenResult put in msg.arg1, for
     * example 307 or 404.
     */
    public final int                requestCode;

    public DialogButtonListener(final ErrorDialogHandler handler, final int requestCode) {

        host = handler;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        switch (requestCode) {
            default:
                Intent finishLogin =
                    new Intent(ResetPasswordFragment.getHostActivity(host.fragment), PreLoginActivity.class);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are finished instead of a second copy being stacked.
                finishLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                host.fragment.startActivity(finishLogin);
                // The dialog is dismissed after startActivity, and in every branch the field is
                // cleared, so a later error can open a new dialog.
                ResetPasswordFragment.getProgressDialog(host.fragment).dismiss();
                ResetPasswordFragment.setProgressDialog(host.fragment, null);
                break;
            case 307:
                Intent redirectToLoginIntent =
                    new Intent(ResetPasswordFragment.getHostActivity(host.fragment), LoginActivity.class);
                redirectToLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                host.fragment.startActivity(redirectToLoginIntent);
                ResetPasswordFragment.getProgressDialog(host.fragment).dismiss();
                ResetPasswordFragment.setProgressDialog(host.fragment, null);
                break;
            case 404:
                ResetPasswordFragment.getProgressDialog(host.fragment).dismiss();
                ResetPasswordFragment.setProgressDialog(host.fragment, null);
                break;
        }
    }
}

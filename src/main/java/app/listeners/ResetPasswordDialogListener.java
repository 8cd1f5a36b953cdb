/*
 * Dismisses ResetPasswordActivity's no-internet dialog and then sets the stored reference to null,
 * so later code sees no dialog held.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.ResetPasswordActivity;

public class ResetPasswordDialogListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;

    public ResetPasswordDialogListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResetPasswordActivity.getNoInternetDialog(this.activity).dismiss();
        ResetPasswordActivity.setNoInternetDialog(this.activity, null);
    }
}

/*
 * Dismisses RegisterInterestActivity's no-internet dialog and then sets the stored reference to
 * null, so later code sees no dialog held.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.RegisterInterestActivity;

public class RegisterInterestDialogListener implements View.OnClickListener {
    public final RegisterInterestActivity activity;

    public RegisterInterestDialogListener(RegisterInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterInterestActivity.getNoInternetDialog(this.activity).dismiss();
        RegisterInterestActivity.setNoInternetDialog(this.activity, null);
    }
}

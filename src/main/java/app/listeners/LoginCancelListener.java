/*
 * Click listener that dismisses the no-internet dialog and clears the activity's reference to it.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

public class LoginCancelListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noInternetDialog.dismiss();
        // Clearing the reference after dismissing marks that no such dialog is open.
        activity.noInternetDialog = null;
    }
}

/*
 * Click listener that closes the login screen's autofill dialog by dismissing the dialog held in
 * the activity's autofillDialog field.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

public class LoginDialogCloseListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginDialogCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autofillDialog.dismiss();
    }
}

/*
 * Click listener that opens the password-reset screen from the login screen's message dialog and
 * then dismisses that dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.ResetPasswordActivity;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("IS_FORGOT_PASSWORD_ARG", false);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the reset screen is already in the task, the activities
        // above it are closed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Assumes messageDialog holds the open dialog at this point.
        activity.messageDialog.dismiss();
    }
}

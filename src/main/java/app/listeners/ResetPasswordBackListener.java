/*
 * Routes a click to ResetPasswordActivity.onBackPressed, so the view behaves like the system back
 * key, including any override of it.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.ResetPasswordActivity;

public class ResetPasswordBackListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;

    public ResetPasswordBackListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

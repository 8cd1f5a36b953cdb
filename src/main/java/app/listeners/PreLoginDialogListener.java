/*
 * Dismisses PreLoginActivity's connectivity dialog and then sets the stored reference to null, so
 * later code sees no dialog held.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.PreLoginActivity;

public class PreLoginDialogListener implements View.OnClickListener {
    public final PreLoginActivity activity;

    public PreLoginDialogListener(PreLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreLoginActivity.getConnectivityDialog(this.activity).dismiss();
        PreLoginActivity.setConnectivityDialog(this.activity, null);
    }
}

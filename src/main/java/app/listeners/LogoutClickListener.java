/*
 * Closes MainActivity's info dialog and replaces MainActivity with LoginActivity, finishing it so
 * back does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.AppPrefs;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class LogoutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the flag means SplashNavigator will not send the next launch to LoginActivity
        // for this logout, because login is started directly below.
        AppPrefs.putBoolean(activity, "USER_LOGGED_OUT", false);
        this.activity.infoDialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        this.activity.finish();
    }
}

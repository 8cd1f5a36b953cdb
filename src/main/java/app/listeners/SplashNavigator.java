/*
 * Picks the screen that follows the splash from two stored flags, starts it as a new task and
 * finishes the splash activity. The logged-out flag is checked first, and the remembered flag only
 * matters when the user is not logged out.
 */
package app.listeners;

import android.content.Intent;

import app.dialog.AppPrefs;
import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;
import com.dalrafen.suzukiconnect.ui.activity.PreLoginActivity;
import com.dalrafen.suzukiconnect.ui.activity.SplashActivity;

public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isRemember = AppPrefs.getBoolean("USER_REMEMBERED", false);
        boolean isLoggedOut = AppPrefs.getBoolean("USER_LOGGED_OUT", false);
        DebugLog.logDebug(SplashActivity.getLogTag(activity), "moveToNextScreen : isRemember :" + isRemember + ", isLoggedOut :" + isLoggedOut);

        Intent intent = null;

        // Logged out goes to LoginActivity, and the flag is reset so only one launch goes there.
        // Otherwise remembered true goes to MainActivity and false goes to PreLoginActivity.
        if (isLoggedOut) {
            AppPrefs.putBoolean(activity, "USER_LOGGED_OUT", false);
            intent = new Intent(activity, LoginActivity.class);
        } else {
            intent = new Intent(activity, ((isRemember ? 1 : 0) != 0 ? MainActivity.class : PreLoginActivity.class));
        }

        // CLEAR_TOP with NEW_TASK, plus finish() below, keeps the splash out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

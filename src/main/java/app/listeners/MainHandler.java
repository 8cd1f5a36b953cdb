/*
 * Main-thread message handler for MainActivity. what 3 shows a version comparison dialog, and what
 * 4 clears cached data, marks the user logged out and shows an info dialog. Any other what value
 * is ignored.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.AppPrefs;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // The null check keeps a second version dialog from opening over one already
                // pending. isFinishing avoids showing a window on a closing activity.
                if (this.activity.pendingDialog == null && !this.activity.isFinishing()) {
                    this.activity.pendingDialog = this.activity.createVersionComparisonDialog();
                    // Not cancelable, so the back key and outside taps cannot dismiss it.
                    this.activity.pendingDialog.setCancelable(false);
                    this.activity.pendingDialog.show();
                }
                break;

            case 4:
                // message.obj must be the String for the info dialog. The logged-out flag set here
                // makes SplashNavigator send the next launch to LoginActivity.
                this.activity.clearAllCache(false, false);
                AppPrefs.putBoolean(this.activity, "USER_LOGGED_OUT", true);
                MainActivity.showInfoDialog(this.activity, (String) message.obj);
        }
    }
}

/*
 * On each broadcast, reads the sentTokenToServer preference and logs one of two string resources
 * for its state. It changes no state and shows nothing to the user.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.AppPrefs;
import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class TokenStatusReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public TokenStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the preference was never stored it reads false, so the token error message is
        // logged.
        boolean sentToken = AppPrefs.getBoolean("sentTokenToServer",
                false);

        if (sentToken) {
            DebugLog.logDebug("<<gcm_send_message>>", activity.getString(R.string.gcm_send_message));
        } else {
            DebugLog.logDebug("<<token_error_message>>", activity.getString(R.string.token_error_message));
        }
    }
}

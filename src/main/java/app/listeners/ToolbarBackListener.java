/*
 * Logs the tap, then forwards the toolbar navigation click to MainActivity.onBackPressed, so it
 * follows the same back handling as the system key.
 */
package app.listeners;

import android.view.View;

import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class ToolbarBackListener implements View.OnClickListener {
    public final MainActivity activity;

    public ToolbarBackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.logDebug(MainActivity.TAG, "toggle.setToolbarNavigationClickListener : onClick");
        this.activity.onBackPressed();
    }
}

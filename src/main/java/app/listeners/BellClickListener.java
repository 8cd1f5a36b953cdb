/*
 * On a bell tap, opens the screen registered under ClassNames.settingsFragmentName, which holds
 * AlertsFragment's canonical name, then logs an analytics event for the tap.
 */
package app.listeners;

import android.view.View;

import app.dialog.AppUtils;
import app.registry.ClassNames;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class BellClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BellClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.callScreenByName(ClassNames.settingsFragmentName);
        AppUtils.logAnalyticsEvent(activity,"User taps on bell button","SConnect_Android_Titlebar_bellButton","Notification");
    }
}

/*
 * Click listener for the info button on the alert settings screen. It shows an info dialog built
 * from the manage-alert information string resource and logs an analytics event for the tap.
 */
package app.alert.history;

import android.view.View;

import app.dialog.AppUtils;
import app.dialog.DialogFactory;

import com.dalrafen.suzukiconnect.R;

public class InfoButtonListener implements View.OnClickListener {

    public final AlertSettingsFragment owner;

    public InfoButtonListener(AlertSettingsFragment alertSettingsFragment){

        this.owner = alertSettingsFragment;
    }

    @Override
    public void onClick(View view) {

        // show info...

        if(AlertSettingsFragment.getHostActivity(owner) != null && !AlertSettingsFragment.getHostActivity(owner).isFinishing()){

            DialogFactory.createInfoDialog(AlertSettingsFragment.getHostActivity(owner), AlertSettingsFragment.getHostActivity(owner).getResources().getString(R.string.manage_alert_dnd_information)).show();

            AppUtils.logAnalyticsEvent(AlertSettingsFragment.getHostActivity(owner), "User taps info button", "SConnect_Android_Manage_Alerts_info", "Manage Alert");
        }

    }
}

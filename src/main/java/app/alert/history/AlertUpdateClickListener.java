/*
 * Click listener bound to one alert and its list position. A click asks AlertHistoryFragment to
 * open the fuel station map for that alert, then dismisses the fuel station dialog and clears the
 * fragment's reference to it.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.model.AlertInfo;

public class AlertUpdateClickListener implements View.OnClickListener {

    public final AlertHistoryFragment owner;
    public final AlertInfo info;
    public final int position;

    public AlertUpdateClickListener(AlertHistoryFragment bundle, AlertInfo user, int i){

        this.owner = bundle;
        this.info = user;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        owner.openFuelStationMap(info, position);
        owner.fuelStationDialog.dismiss();
        owner.fuelStationDialog = null;
    }
}

/*
 * On click, reads the stored vehicle VIN, empty when none is stored, and asks MainActivity to
 * fetch vehicles for its mobile number and that VIN.
 */
package app.listeners;

import android.view.View;

import app.dialog.AppPrefs;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class VehicleInfoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VehicleInfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.getContext();
        String str = AppPrefs.getString("VEHICLE_VIN", "");
        // Concatenating with an empty string passes mobileNumber as its string form, whatever its
        // declared type.
        this.activity.fetchVehicles("" + activity.mobileNumber, str);
    }
}

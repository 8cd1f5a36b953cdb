package app.geofence.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * OK of the "location permission needed" dialog: opens this app's settings page. Request 101
 * returns to the create screen, which starts the location again.
 */
public class PermissionDialogListener implements View.OnClickListener {

    public final CreateGeoFenceFragment owner;

    public PermissionDialogListener(CreateGeoFenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CreateGeoFenceFragment.getPermissionDialog(owner).dismiss();
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", owner.activity.getPackageName(), null));
        owner.startActivityForResult(appSettingsIntent, 101);
    }
}

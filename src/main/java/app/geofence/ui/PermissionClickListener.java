package app.geofence.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * OK of the edit screen's "location permission needed" dialog: opens this app's settings page.
 * Request 101 returns to the edit screen, which starts the location again.
 */
public class PermissionClickListener implements View.OnClickListener {

    public final GeofenceFragment fragment;

    public PermissionClickListener(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.permissionDialog.dismiss();
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
        fragment.startActivityForResult(appSettingsIntent, 101);
    }
}

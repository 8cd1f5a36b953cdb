/*
 * Sends the user to the system app details settings for this package with request code 101, then
 * dismisses the permission dialog and clears the field.
 */
package app.alert.history;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public class TripTrackingSettingsClickListener implements View.OnClickListener {
    public final ParentFragment fragment;

    public TripTrackingSettingsClickListener(ParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Uri.fromParts with the package scheme builds the package URI that this settings action
        // needs to open this app's own page.
        appSettingsIntent.setData(Uri.fromParts("package", fragment.hostActivity.getPackageName(), null));
        fragment.startActivityForResult(appSettingsIntent, 101);
        fragment.permissionDialog.dismiss();
        fragment.permissionDialog = null;
    }
}

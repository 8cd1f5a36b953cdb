/*
 * Opens the system app details settings screen for this package with request code 101, then
 * dismisses the fragment's dialog and clears the field.
 */
package app.alert.history;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public class LiveTripSettingsClickListener implements View.OnClickListener {
    public final LocationShareFragment fragment;

    public LiveTripSettingsClickListener(LocationShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", fragment.host.getPackageName(), null));
        fragment.startActivityForResult(appSettingsIntent, 101);
        // The dialog field is cleared right after dismissing, so this click relies on dialog still
        // being set when it arrives.
        fragment.dialog.dismiss();
        fragment.dialog = null;
    }
}

package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.RegisterInterestActivity;

public class PermissionRationaleListener implements View.OnClickListener {
    public final RegisterInterestActivity activity;

    public PermissionRationaleListener(RegisterInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens this app's details page in system settings. Request code 101 checks the storage
        // permission again on return, and the dialog reference is cleared.
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(appSettingsIntent, 101);
        RegisterInterestActivity.getPermissionDialog(activity).dismiss();
        activity.permissionDialog = null;
    }
}

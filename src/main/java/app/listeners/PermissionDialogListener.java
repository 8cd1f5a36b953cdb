package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

public class PermissionDialogListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PermissionDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens this app's details page in system settings. Request code 101 asks for the
        // permissions again on return, and the dialog reference is cleared.
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(appSettingsIntent, 101);
        activity.permissionDialog.dismiss();
        activity.permissionDialog = null;
    }
}

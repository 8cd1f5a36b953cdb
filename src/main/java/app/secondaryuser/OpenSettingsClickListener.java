package app.secondaryuser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    OpenSettingsClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getPermissionDialog().dismiss();
        // Cleared after dismissal, so the fragment no longer holds a dialog that is closed.
        fragment.setPermissionDialog(null);
        // Opens this app's details page in system settings. The result returns to the fragment
        // under request code 102.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", fragment.getHostActivity().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, 102);
    }
}

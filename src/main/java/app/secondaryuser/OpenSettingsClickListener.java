/*
 * Closes the permission dialog and opens the system settings details page for this app's own
 * package.
 */
package app.secondaryuser;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    OpenSettingsClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateSecondaryUserFragment.getPermissionDialog(fragment).dismiss();
        CreateSecondaryUserFragment.setPermissionDialog(fragment, null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", CreateSecondaryUserFragment.getHostActivity(fragment).getPackageName(), null);
        intent.setData(uri);
        // Started for a result with request code 102, which the fragment's onActivityResult
        // receives on return.
        fragment.startActivityForResult(intent, 102);
    }
}

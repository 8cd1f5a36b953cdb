/*
 * Opens this app's page in the system settings, then dismisses the permission dialog and clears
 * the fragment's reference to it.
 */
package app.secondaryuser;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public class OpenAppSettingsClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from the host's own package name is what opens the details page
        // for this app.
        intent.setData(Uri.fromParts("package", EditSecondryUserFragment.getHostActivity(this.screen).getPackageName(), null));
        // Request code 102 lets the fragment's onActivityResult recognise the return from the
        // settings screen.
        this.screen.startActivityForResult(intent, 102);
        EditSecondryUserFragment.getPermissionDialog(this.screen).dismiss();
        EditSecondryUserFragment.setPermissionDialog(this.screen, null);
    }

    public OpenAppSettingsClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

/*
 * Click handler bound to one fixed uri. It passes the uri to the parent fragment's navigation
 * launcher first and then dismisses the navigation dialog.
 */
package app.alert.history;

import android.net.Uri;
import android.view.View;

/**
 * Opens the given uri and closes the navigation dialog.
 */
public class OpenUriClickListener implements View.OnClickListener {

    public final Uri uri;
    public final ParentFragment fragment;
    public OpenUriClickListener(ParentFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        fragment.launchNavigation(uri);
        fragment.navigateDialog.dismiss();
    }
}

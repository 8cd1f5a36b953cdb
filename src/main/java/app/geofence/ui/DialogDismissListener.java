/*
 * Click handler that only dismisses the list fragment's delete dialog, which must already exist
 * when it fires.
 */
package app.geofence.ui;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final GeofenceListFragment fragment;

    public DialogDismissListener(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteDialog.dismiss();
    }
}

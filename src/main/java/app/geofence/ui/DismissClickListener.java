/*
 * Closes the fragment's deleteDialog and sends no delete request.
 */
package app.geofence.ui;

import android.view.View;

/**
 * Cancel of the edit screen's delete confirmation.
 */
public class DismissClickListener implements View.OnClickListener {

    public final GeofenceFragment fragment;

    public DismissClickListener(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // deleteDialog must already be set when this fires.
        fragment.deleteDialog.dismiss();
    }
}

/*
 * Closes the list fragment's notify dialog on click, then nulls the field so later code sees no
 * dialog open; the dialog must exist when this fires.
 */
package app.geofence.ui;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final GeofenceListFragment fragment;

    public DialogCancelListener(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.notifyDialog.dismiss();
        fragment.notifyDialog = null;
    }
}

/*
 * Closes the fragment's confirm dialog and does nothing else, leaving the current screen and
 * settings as they were.
 */
package app.alert.history;

import android.view.View;

public class DismissAndReturnListener implements View.OnClickListener {
    public final AlertHistoryFragment owner;

    public DismissAndReturnListener(AlertHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDialog.dismiss();
    }
}

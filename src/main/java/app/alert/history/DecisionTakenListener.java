/*
 * Closes the confirm dialog, stores true under "GEO_FENCE_ALERT_DECISION_TAKEN" in AppPrefs, and
 * then clears the fragment's selection.
 */
package app.alert.history;

import android.view.View;
import app.dialog.AppPrefs;

public class DecisionTakenListener implements View.OnClickListener {
    public final AlertHistoryFragment owner;

    public DecisionTakenListener(AlertHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.confirmDialog.dismiss();
        AppPrefs.putBoolean(this.owner.activity5, "GEO_FENCE_ALERT_DECISION_TAKEN", true);
        this.owner.clearSelection();
    }
}

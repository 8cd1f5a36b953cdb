/*
 * Click listener that dismisses the AlertDialog passed to its constructor each time the view it is
 * attached to is clicked.
 */
package app.alert.history;

import android.app.AlertDialog;
import android.view.View;

public class AlertDialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public AlertDialogDismissListener( AlertSettingsFragment fragment,AlertDialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

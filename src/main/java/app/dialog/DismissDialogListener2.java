package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The type Dismiss dialog listener 2.
 */
public final class DismissDialogListener2 implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Instantiates a new Dismiss dialog listener 2.
     *
     * @param dialog the dialog
     */
    public DismissDialogListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Dismisses the dialog given at construction; which view was clicked does not matter.
        dialog.dismiss();
    }
}

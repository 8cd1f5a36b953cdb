package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The type Dismiss button listener.
 */
public final class DismissButtonListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Instantiates a new Dismiss button listener.
     *
     * @param dialog the dialog
     */
    public DismissButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Dismisses the dialog given at construction; which view was clicked does not matter.
        dialog.dismiss();
    }
}

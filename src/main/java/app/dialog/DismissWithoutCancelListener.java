package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The type Dismiss without cancel listener.
 */
public final class DismissWithoutCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Instantiates a new Dismiss without cancel listener.
     *
     * @param dialog the dialog
     */
    public DismissWithoutCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Dismisses the dialog given at construction; which view was clicked does not matter.
        dialog.dismiss();
    }
}

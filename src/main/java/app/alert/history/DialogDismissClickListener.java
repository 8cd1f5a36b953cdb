/*
 * Closes the manual-trip fragment's create-trip dialog when clicked; no other state of the
 * fragment is changed.
 */
package app.alert.history;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final ManualTripFragment fragment;

    public DialogDismissClickListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ManualTripFragment.getCreateTripDialog(fragment).dismiss();
    }
}

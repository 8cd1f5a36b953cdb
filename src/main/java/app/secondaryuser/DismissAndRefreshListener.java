/*
 * Dismisses the fragment's contact dialog first, then asks the fragment to open the contact
 * picker.
 */
package app.secondaryuser;

import android.view.View;

public class DismissAndRefreshListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.getContactDialog(this.screen).dismiss();
        this.screen.openContactPicker();
    }

    public DismissAndRefreshListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

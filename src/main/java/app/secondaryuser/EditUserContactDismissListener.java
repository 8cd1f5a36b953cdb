/*
 * Dismisses the fragment's contact dialog on click and does nothing else; the fragment's reference
 * to that dialog is left set.
 */
package app.secondaryuser;

import android.view.View;

public class EditUserContactDismissListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.getContactDialog(this.screen).dismiss();
    }

    public EditUserContactDismissListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

/*
 * Dismisses the permission dialog and then sets the fragment's reference to null, so later code
 * finds no dialog instead of a dismissed one.
 */
package app.secondaryuser;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.getPermissionDialog(this.screen).dismiss();
        EditSecondryUserFragment.setPermissionDialog(this.screen, null);
    }

    public DialogCancelClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

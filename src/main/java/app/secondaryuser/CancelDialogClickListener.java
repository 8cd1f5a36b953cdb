/*
 * Dismisses the create screen's permission dialog and then clears the fragment's reference to it.
 */
package app.secondaryuser;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    CancelDialogClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This method used to dismiss dialog.
     */
    @Override
    public void onClick(View view) {
        CreateSecondaryUserFragment.getPermissionDialog(fragment).dismiss();
        // Nulling the reference after dismissing means the fragment no longer holds a dialog that
        // is already closed.
        CreateSecondaryUserFragment.setPermissionDialog(fragment, null);
    }
}

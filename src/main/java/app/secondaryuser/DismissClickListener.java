/*
 * Closes the create screen's contact list dialog when tapped, without starting another pick as
 * RetryClickListener does.
 */
package app.secondaryuser;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    DismissClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateSecondaryUserFragment.getContactListDialog(fragment).dismiss();
    }
}

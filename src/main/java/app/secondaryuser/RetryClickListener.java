/*
 * Closes the contact list dialog and starts picking a contact again through the fragment's
 * pickContactFromList.
 */
package app.secondaryuser;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    RetryClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateSecondaryUserFragment.getContactListDialog(fragment).dismiss();
        fragment.pickContactFromList();
    }
}

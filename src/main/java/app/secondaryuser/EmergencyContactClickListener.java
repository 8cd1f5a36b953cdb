/*
 * Closes the create screen's error dialog through the fragment's dismissErrorDialog when its
 * button is tapped.
 */
package app.secondaryuser;

import android.view.View;

class EmergencyContactClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    EmergencyContactClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateSecondaryUserFragment.dismissErrorDialog(fragment);
    }
}

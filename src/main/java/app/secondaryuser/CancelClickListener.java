/*
 * Closes the list fragment's current dialog when its cancel button is tapped, leaving the user
 * list unchanged.
 */
package app.secondaryuser;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    private final ViewAllUsersFragment fragment;

    CancelClickListener(ViewAllUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getDialog().dismiss();
    }
}

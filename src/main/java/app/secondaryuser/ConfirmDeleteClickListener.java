/*
 * Confirms a deletion by starting the delete request for the user it was built with, then closing
 * the confirmation dialog.
 */
package app.secondaryuser;

import android.view.View;

import com.dalrafen.suzukiconnect.model.SecondryUser;

class ConfirmDeleteClickListener implements View.OnClickListener {

    private final ViewAllUsersFragment fragment;
    private final SecondryUser user;

    ConfirmDeleteClickListener(ViewAllUsersFragment fragment, SecondryUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The outcome arrives later through DeleteUserCallback, and dismissing the dialog here
        // does not wait for it.
        fragment.deleteUser(user);
        fragment.getDialog().dismiss();
    }
}

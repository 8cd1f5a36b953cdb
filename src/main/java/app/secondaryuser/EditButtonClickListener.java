/*
 * Opens the edit screen for a row's user. The user is stored on the host activity, then the
 * activity's requested screen and current fragment are set, and replaceScreen switches to
 * EditSecondryUserFragment.
 */
package app.secondaryuser;

import android.view.View;

import com.dalrafen.suzukiconnect.model.SecondryUser;

import app.dialog.DebugLog;
import app.listeners.BaseActivity;
import app.registry.ClassNames;

class EditButtonClickListener implements View.OnClickListener {

    private final SecondaryUserAdapter adapter;
    private final SecondryUser user;

    EditButtonClickListener(SecondaryUserAdapter adapter, SecondryUser user){
        this.adapter = adapter;
        this.user = user;
    }


    @Override
    public void onClick(View view) {
        DebugLog.logDebug(adapter.getLogTag(), "inside on click edit");
        // Like the delete icon, this assumes the adapter's listener is the ViewAllUsersFragment.
        ViewAllUsersFragment fragment = (ViewAllUsersFragment) adapter.getListener();
        // Stored before the switch so the user is already set on the activity when the new
        // fragment is shown.
        fragment.getHostActivity().setSecondaryUser(user);
        BaseActivity activity = fragment.getHostActivity();
        activity.requestedScreenName = ClassNames.dealerListFragmentName;
        activity.currentFragment = new EditSecondryUserFragment();
        fragment.getHostActivity().replaceScreen();

    }
}

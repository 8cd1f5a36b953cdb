/*
 * Handles the add-user button. Once the fragment's user count reaches five it refuses with a
 * toast; otherwise it switches the host activity to a new CreateSecondaryUserFragment.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

import app.registry.ClassNames;

class AddUserClickListener implements View.OnClickListener {

    private final ViewAllUsersFragment fragment;

    AddUserClickListener(ViewAllUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The count comes from the last loaded list. With 5 users a toast is shown, and with 4 the
        // create screen opens.
        if (fragment.getUserCount() >= 5) {
            Toast.makeText(fragment.getHostActivity(), fragment.getHostActivity().getResources().getString(R.string.max_emergency_contact_creation_exceed), Toast.LENGTH_SHORT).show();
        } else {
            fragment.getHostActivity().requestedScreenName = ClassNames.dealerFragmentName;
            fragment.getHostActivity().currentFragment = new CreateSecondaryUserFragment();
            fragment.getHostActivity().replaceScreen();
        }
    }
}

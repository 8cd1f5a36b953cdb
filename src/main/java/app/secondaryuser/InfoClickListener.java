/*
 * Shows the manage-user information dialog from the list screen's info menu item and logs an
 * analytics event for the tap.
 */
package app.secondaryuser;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

import app.dialog.AppUtils;
import app.dialog.DialogFactory;

class InfoClickListener implements View.OnClickListener {

    private final ViewAllUsersFragment fragment;

    InfoClickListener(ViewAllUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens, not even the analytics event, when the host activity is null or
        // finishing.
        if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            // The dialog is kept in the fragment's shared dialog field, replacing any delete
            // confirmation held there.
            fragment.setDialog(DialogFactory.createInfoDialog(fragment.getHostActivity(), fragment.getHostActivity().getResources().getString(R.string.manage_user_information)));
            fragment.getDialog().show();
            AppUtils.logAnalyticsEvent(fragment.getHostActivity(), "User taps on info button", "SConnect_Android_EmergencyContacts_Info", "Emergency Contact");
        }
    }
}

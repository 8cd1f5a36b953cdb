/*
 * Carries the list screen's work onto the looper it is given, choosing a branch by comparing
 * msg.what with the fragment's three codes. A user list replaces the adapter and records the count
 * that the add limit uses. A delete success toasts and reloads. A confirm request shows the delete
 * dialog for the user in obj.
 */
package app.secondaryuser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.SecondryUser;
import com.dalrafen.suzukiconnect.model.gson_response.SecondryUserResponse;

import app.dialog.DebugLog;

import java.util.ArrayList;

class SecondaryUserHandler extends Handler {

    private final ViewAllUsersFragment fragment;

    SecondaryUserHandler(ViewAllUsersFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // The codes are instance fields, so they are compared in an if chain: 1 means a loaded
        // list, 2 a finished delete, 3 a confirmation request.
        if (msg.what == fragment.getUserListWhat()) {
            SecondryUserResponse usersResponse = (SecondryUserResponse) msg.obj;
            if (usersResponse != null) {
                ArrayList<SecondryUser> users = usersResponse.getUser().getSecondryUserList();
                // For example, a loaded list of 5 makes AddUserClickListener refuse any further
                // adds.
                fragment.setUserCount(users.size());
                SecondaryUserAdapter adapter = new SecondaryUserAdapter(fragment.getHostActivity(), users, fragment);
                fragment.getListView().setAdapter(adapter);
            }
        } else if (msg.what == fragment.getDeleteWhat()) {
            DebugLog.logDebug(fragment.getLogTag(), "Delete secondry user Handler");
            Toast.makeText(fragment.getHostActivity(), "Emergency contact deleted successfully", Toast.LENGTH_SHORT).show();
            fragment.reload();
        } else if (msg.what == fragment.getConfirmDeleteWhat()) {
            SecondryUser user = (SecondryUser) msg.obj;
            fragment.showDeleteConfirmation(fragment.getHostActivity().getResources().getString(R.string.emergency_contact_delete_confirmation_text), user);
        }
    }

}

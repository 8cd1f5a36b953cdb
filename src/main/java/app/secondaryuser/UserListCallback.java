/*
 * Observes the user-list request. Data is forwarded to the fragment's handler as a userListWhat
 * message, and a missing body shows the resource message as a toast while the activity is still
 * alive.
 */
package app.secondaryuser;

import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.model.Resource;

class UserListCallback implements android.arch.lifecycle.Observer {

    private final ViewAllUsersFragment fragment;

    UserListCallback(ViewAllUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource usersResponse = (Resource) o;

        if (usersResponse != null){
            if (usersResponse.data != null) {
                Message msg = new Message();
                msg.obj = usersResponse.data;
                msg.what = fragment.getUserListWhat();
                fragment.getHandler().sendMessage(msg);
            }
            else {
                if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing())
                    Toast.makeText(fragment.getHostActivity(), usersResponse.message, Toast.LENGTH_SHORT).show();
            }
        }
        // Outside the null checks, so the loading dialog closes whatever the outcome, including a
        // null response.
        fragment.dismissProgress();
    }
}

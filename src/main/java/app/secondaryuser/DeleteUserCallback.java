/*
 * Observes the delete request. Only when its data is Boolean true does it post deleteWhat to the
 * fragment's handler, which then toasts and reloads the list.
 */
package app.secondaryuser;

import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;

import app.dialog.DebugLog;

class DeleteUserCallback implements android.arch.lifecycle.Observer {

    private final ViewAllUsersFragment fragment;

    DeleteUserCallback(ViewAllUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource response = (Resource) o;

        if( response != null){

            // Null data or false leaves the list untouched and shows nothing. No progress dialog
            // is closed here either.
            if (response.data != null && (Boolean) response.data) {
                DebugLog.logDebug(fragment.getLogTag(), "Delete Emergency Contact Success");
                Message msg = new Message();
                msg.obj = null;
                msg.what = fragment.getDeleteWhat();
                fragment.getHandler().sendMessage(msg);
            }
        }
    }
}

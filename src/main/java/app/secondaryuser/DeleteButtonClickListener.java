/*
 * Handles a row's delete icon by asking the fragment's handler to show a delete confirmation for
 * that row's user, rather than deleting at once.
 */
package app.secondaryuser;

import android.os.Message;
import android.view.View;

import com.dalrafen.suzukiconnect.model.SecondryUser;

import app.dialog.DebugLog;

class DeleteButtonClickListener implements View.OnClickListener {

    private final SecondaryUserAdapter adapter;
    private final SecondryUser user;

    DeleteButtonClickListener(SecondaryUserAdapter adapter, SecondryUser user){

        this.adapter = adapter;
        this.user = user;

    }

    @Override
    public void onClick(View view) {


        DebugLog.logDebug(adapter.getLogTag(), "inside on click delete");
        // The adapter's listener must be the ViewAllUsersFragment; any other listener makes this
        // cast throw.
        ViewAllUsersFragment fragment = (ViewAllUsersFragment) adapter.getListener();
        DebugLog.logDebug(fragment.getLogTag(), "Delete secondry user callback");
        Message message = new Message();
        message.obj = user;
        // confirmDeleteWhat routes the message to SecondaryUserHandler's confirmation branch, with
        // the user in obj.
        message.what = fragment.getConfirmDeleteWhat();
        fragment.getHandler().sendMessage(message);

    }
}

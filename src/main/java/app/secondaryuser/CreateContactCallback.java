/*
 * Observes the result of creating an emergency contact and turns it into UI work on the create
 * screen. A 200 response code posts what 1 to the fragment's handler, which steps back, and also
 * shows a success toast. Any other code posts what 2 carrying the server message. A missing body
 * shows the resource message as a toast. The progress dialog is closed in every case.
 */
package app.secondaryuser;

import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;

import app.dialog.DebugLog;

class CreateContactCallback implements android.arch.lifecycle.Observer {

    private final CreateSecondaryUserFragment fragment;

    CreateContactCallback(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource response = (Resource) o;
        if (response != null) {

            // The body is assumed to be a GenericResponse; the casts below throw
            // ClassCastException for any other type.
            if (response.data != null) {
                DebugLog.logDebug(CreateSecondaryUserFragment.TAG, "createSecondryUser :" + ((GenericResponse) response.data).getResponseCode() + ", :" + ((GenericResponse) response.data).getMsg());

                if (((GenericResponse) response.data).getResponseCode() == 200) {
                    Message message = new Message();
                    message.what = 1;
                    CreateSecondaryUserFragment.getHandler(fragment).sendMessage(message);
                    Toast.makeText(CreateSecondaryUserFragment.getHostActivity(fragment), CreateSecondaryUserFragment.getHostActivity(fragment).getResources().getString(R.string.emergency_contact_created_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = ((GenericResponse) response.data).getMsg();
                    CreateSecondaryUserFragment.getHandler(fragment).sendMessage(message);
                }
            } else {
                // Skipped when the host activity is null or finishing, so no toast is raised for a
                // screen that is closing.
                if (CreateSecondaryUserFragment.getHostActivity(fragment) != null && !CreateSecondaryUserFragment.getHostActivity(fragment).isFinishing())
                    Toast.makeText(CreateSecondaryUserFragment.getHostActivity(fragment), response.message, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs outside the null checks, so even a null response closes the progress dialog.
        CreateSecondaryUserFragment.dismissProgressDialog(fragment);
    }
}

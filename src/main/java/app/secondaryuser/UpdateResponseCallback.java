/*
 * Observes the result of the emergency contact update and reports it. A response code of 200 sends
 * what 1 to the fragment's handler, shows a success toast and logs an analytics event. Any other
 * code sends what 2 with the server's message. A resource without data shows its own message as a
 * toast.
 */
package app.secondaryuser;

import android.os.Message;
import android.widget.Toast;

import app.dialog.AppUtils;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;

public class UpdateResponseCallback implements Observer {
    public final EditSecondryUserFragment screen;

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (resource != null) {
            if (resource.data != null) {
                if (((GenericResponse) resource.data).getResponseCode() == 200) {
                    Message message = new Message();
                    message.what = 1;
                    EditSecondryUserFragment.getHandler(this.screen).sendMessage(message);
                    Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), "Emergency Contact updated successfully", Toast.LENGTH_SHORT).show();
                    AppUtils.logAnalyticsEvent(EditSecondryUserFragment.getHostActivity(this.screen), "User taps on update after making changes", "SConnect_Android_EmergencyContacts_update", "Emergency Contact");
                } else {
                    // The obj field carries the server text, which the handler passes on to
                    // showMessageDialogFor.
                    Message obtain = Message.obtain();
                    obtain.what = 2;
                    obtain.obj = ((GenericResponse) resource.data).getMsg();
                    EditSecondryUserFragment.getHandler(this.screen).sendMessage(obtain);
                }
            } else if (EditSecondryUserFragment.getHostActivity(this.screen) != null && !EditSecondryUserFragment.getHostActivity(this.screen).isFinishing()) {
                Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), resource.message, Toast.LENGTH_SHORT).show();
            }
        }
        // This sits outside every branch, so a null resource or a failed update still ends the
        // progress indicator.
        EditSecondryUserFragment.dismissProgress(this.screen);
    }

    public UpdateResponseCallback(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

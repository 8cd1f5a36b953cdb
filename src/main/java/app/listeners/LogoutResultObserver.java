/*
 * Handles the logout request's Resource and always dismisses the progress dialog first. With data
 * present it passes a LogoutResponse to handleLogoutResponse. With null data it posts the
 * Resource's message as a what = 1 Message on mainMessageHandler. A null Resource only dismisses
 * the dialog.
 */
package app.listeners;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.LogoutResponse;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class LogoutResultObserver implements Observer {
    public final MainActivity activity;

    public LogoutResultObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        Resource logoutResponseResource = (Resource) result;
        activity.dismissProgressDialog();

        if (logoutResponseResource != null) {
            if (logoutResponseResource.data != null) {
                activity.handleLogoutResponse((LogoutResponse) logoutResponseResource.data);
            } else {
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = logoutResponseResource.message;
                activity.mainMessageHandler.sendMessage(message);
            }
        }
    }
}

/*
 * Observer for the login request result. It always closes the progress dialog, then passes the
 * response body to saveLoginDetails when one is present. A null resource, or one without data,
 * only closes the dialog.
 */
package app.listeners;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

public class LoginResponseListener implements Observer {
    public final LoginActivity activity;

    public LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onChanged(Object response) {
        Resource<NewUserResponse> resource = (Resource<NewUserResponse>) response;
        activity.dismissProgressDialog();
        if (resource != null && resource.data != null)
            activity.saveLoginDetails(resource.data);
    }
}

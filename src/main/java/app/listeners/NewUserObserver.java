/*
 * Passes a user response to BaseActivity.handleUserResponse only when both the Resource and its
 * data are non-null. Any other result is dropped without notice, and the data must be a
 * NewUserResponse for the cast.
 */
package app.listeners;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;

public class NewUserObserver implements Observer {
    public final BaseActivity activity;

    public NewUserObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        Resource newUserResponseResource = (Resource) result;
        if (newUserResponseResource != null && newUserResponseResource.data != null) {
            BaseActivity.handleUserResponse(activity, (NewUserResponse) newUserResponseResource.data);
        }
    }
}

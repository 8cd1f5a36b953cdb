package app.listeners;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;

public class NewUserObserver implements b.a.b.l {
    public final BaseActivity activity;

    public NewUserObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        Resource newUserResponseResource = (Resource) result;
        if (newUserResponseResource != null && newUserResponseResource.data != null) {
            BaseActivity.forwardUserResponse(activity, (NewUserResponse) newUserResponseResource.data);
        }
    }
}

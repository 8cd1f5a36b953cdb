/*
 * Observes the set-password request from submitPassword. Each emission calls hidePasswordProgress,
 * then passes non-null data, cast to UserSetPasswordResponse, to processPasswordResponse. A null
 * Resource or null data ends the call there, with no dialog.
 */
package app.signup.resetpassword;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.UserSetPasswordResponse;

public class SetPasswordCallback implements android.arch.lifecycle.Observer {
    public final CreatePasswordFragment fragment;

    public SetPasswordCallback(final CreatePasswordFragment createPasswordFragment) {
        fragment = createPasswordFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource userSetPasswordResponseResource = (Resource) o;
        // hide the spinner
        CreatePasswordFragment.hidePasswordProgress(fragment);
        if (userSetPasswordResponseResource != null && userSetPasswordResponseResource.data != null)
            CreatePasswordFragment.handlePasswordResponse(fragment, (UserSetPasswordResponse) userSetPasswordResponseResource.data);
    }
}

/*
 * Observes the new-user token request that the resend link sends when not in forgot-password mode.
 * After hideNewUserProgress, a non-null Resource with non-null data is cast to
 * NewUserTokenResponse. Its code and getMessage text go to sendResultMessage, which turns 310 into
 * an error dialog and any other code into a toast.
 */
package app.signup.resetpassword;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserTokenResponse;

public class NewUserTokenCallback implements android.arch.lifecycle.Observer {
    public final CreatePasswordFragment fragment;
    public NewUserTokenCallback(CreatePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource newUserTokenResponseResource = (Resource) o;
        // hide the spinner
        CreatePasswordFragment.hideNewUserProgress(fragment);

        if (newUserTokenResponseResource != null && newUserTokenResponseResource.data != null){
            // process the response.
            CreatePasswordFragment.forwardResultMessage(fragment,
                    ((NewUserTokenResponse) newUserTokenResponseResource.data).getResponseCode(),
                    ((NewUserTokenResponse) newUserTokenResponseResource.data).getMessage());
        }
    }
}

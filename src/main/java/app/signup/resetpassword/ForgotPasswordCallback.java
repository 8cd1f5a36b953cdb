/*
 * Observes the forgot-password request that the resend link sends in forgot-password mode. Each
 * emission first calls hideForgotProgress. Then, only if the Resource and its data are non-null,
 * data is cast to ForgotPasswordResponse and its code and message go to sendResultMessage.
 */
package app.signup.resetpassword;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ForgotPasswordResponse;

public class ForgotPasswordCallback implements android.arch.lifecycle.Observer {
    public final CreatePasswordFragment fragment;
    public ForgotPasswordCallback(final CreatePasswordFragment createPasswordFragment) {
        fragment = createPasswordFragment;
    }
    @Override
    public void onChanged(Object o) {
        Resource forgotPasswordResponseResource = (Resource) o;
        // hide the spinner
        CreatePasswordFragment.hideForgotProgress(fragment);
        if (forgotPasswordResponseResource != null && forgotPasswordResponseResource.data != null) {
            // send result to handler.
            CreatePasswordFragment.forwardResultMessage(fragment,
                    ((ForgotPasswordResponse) forgotPasswordResponseResource.data).getResponseCode(),
                    ((ForgotPasswordResponse) forgotPasswordResponseResource.data).getMsg());
        }
    }
}

/*
 * Receives the new-user token result requested by requestOtp. It ends the wait state, then passes
 * any response data to onNewUserTokenResult.
 */
package app.signup.resetpassword;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserTokenResponse;

/**
 * Class to observe the POST REQUEST FOR TOKEN response
 */
public class NewUserTokenObserver
    implements android.arch.lifecycle.Observer
{
    public final ResetPasswordFragment fragment;

    public NewUserTokenObserver(ResetPasswordFragment host) {
        this.fragment = host;
    }

    @Override
    public void onChanged(Object object) {

        Resource<NewUserTokenResponse> resource = (Resource<NewUserTokenResponse>)object;
        // Called before the null checks, so the wait state ends even when the resource or its data
        // is null.
        ResetPasswordFragment.dismissWait(fragment);
        // A null resource or null data ends here with no error dialog.
        if(resource != null){
            NewUserTokenResponse model = resource.data;
            if(model != null) {
                ResetPasswordFragment.onNewUserTokenResult(fragment, model);
            }
        }
    }
}

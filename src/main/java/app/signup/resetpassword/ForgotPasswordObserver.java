package app.signup.resetpassword;

import common.util.CommonUtils;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ForgotPasswordResponse;

public class ForgotPasswordObserver implements android.arch.lifecycle.Observer {
    public final ResetPasswordFragment fragment;
    public ForgotPasswordObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The spinner is dismissed and the raw value handed to logValue before the null check;
        // only non-null data, a ForgotPasswordResponse, reaches onForgotPasswordResult.
        Resource value = (Resource) o;
        ResetPasswordFragment.dismissSpinner(fragment);
        CommonUtils.logValue("onChanged :", value, ResetPasswordFragment.getTag(fragment));
        if (value != null && value.data != null)
            ResetPasswordFragment.onForgotPasswordResult(fragment,(ForgotPasswordResponse) value.data);
    }
}

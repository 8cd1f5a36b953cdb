package app.signup.resetpassword;

import app.common.CommonHelpers;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.ForgotPasswordResponse;

public class ForgotPasswordObserver implements b.a.b.l {
    public final ResetPasswordFragment fragment;
    public ForgotPasswordObserver(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        // The spinner is dismissed and the raw value handed to logChanged before the null check;
        // only non-null data, a ForgotPasswordResponse, reaches onForgotPasswordResult.
        Resource value = (Resource) o;
        ResetPasswordFragment.dismissSpinner(fragment);
        CommonHelpers.logChanged("onChanged :", value, ResetPasswordFragment.getTag(fragment));
        if (value != null && value.data != null)
            ResetPasswordFragment.onForgotPasswordResult(fragment,(ForgotPasswordResponse) value.data);
    }
}

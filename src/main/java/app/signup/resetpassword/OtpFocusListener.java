/*
 * Checks the OTP when its field loses focus and shows the invalid-OTP error if the text fails
 * InputValidator.isMinLengthSix. An empty field gets no error here; the required-field error comes
 * only from submit.
 */
package app.signup.resetpassword;

import android.view.View;

import app.dialog.InputValidator;

import com.dalrafen.suzukiconnect.R;

public class OtpFocusListener implements View.OnFocusChangeListener {
    public final CreatePasswordFragment fragment;
    public OtpFocusListener(CreatePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, so an error shown here stays until OtpTextWatcher clears it
        // on the next edit.
        if (!hasFocus) {
            if (!CreatePasswordFragment.getOtpInput(fragment).getText().toString().isEmpty() && !InputValidator.isMinLengthSix(CreatePasswordFragment.getOtpInput(fragment).getText().toString())) {
                CreatePasswordFragment.getOtpLayout(fragment).setError(CreatePasswordFragment.getHostActivity(fragment).getResources().getString(R.string.otp_invalid_error));
            }
        }
    }
}

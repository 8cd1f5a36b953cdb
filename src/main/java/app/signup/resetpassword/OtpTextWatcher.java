/*
 * Reacts to every OTP edit by clearing the OTP error and updating the submit button. Its
 * background, clickability and enabled state all follow whether the text is exactly six characters
 * long.
 */
package app.signup.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrafen.suzukiconnect.R;

public class OtpTextWatcher implements TextWatcher {
    public final CreatePasswordFragment fragment;
    public OtpTextWatcher(CreatePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // setErrorEnabled(false) after clearing also removes the error area, so an old error from
        // submit or focus loss disappears as soon as the user types.
        CreatePasswordFragment.getOtpLayout(fragment).setError(null);
        CreatePasswordFragment.getOtpLayout(fragment).setErrorEnabled(false);
        CreatePasswordFragment.getOtpInput(fragment).getText().toString();
        // enable the submit button only when the otp has six characters
        CreatePasswordFragment.getSubmitButton(fragment).setBackgroundResource(CreatePasswordFragment.getOtpInput(fragment).getText().length() == 6 ? R.drawable.blue_button : R.drawable.rectangle_border_disabled);
        // The test is exact length, not a minimum: 5 or 7 characters both leave the button
        // disabled.
        CreatePasswordFragment.getSubmitButton(fragment).setClickable(CreatePasswordFragment.getOtpInput(fragment).getText().length() == 6);
        CreatePasswordFragment.getSubmitButton(fragment).setEnabled(CreatePasswordFragment.getOtpInput(fragment).getText().length() == 6);
    }
}

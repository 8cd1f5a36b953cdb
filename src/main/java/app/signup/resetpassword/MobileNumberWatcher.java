/*
 * Watches the mobile number field. Each edit clears its error. In forgot-password mode the edit
 * also recomputes the request OTP button state. Unlike VehicleRegWatcher, this watcher only needs
 * the registration field to be non-empty, not valid.
 */
package app.signup.resetpassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dalrafen.suzukiconnect.R;

/**
 * Clears the mobile number error and toggles the request OTP button
 */

public class MobileNumberWatcher
    implements TextWatcher
{
    public final ResetPasswordFragment fragment;

    public MobileNumberWatcher(ResetPasswordFragment host) {
        fragment = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Clearing the error on every change removes the message set by onClick validation as soon
        // as the user edits the field.
        ResetPasswordFragment.getMobileNumberLayout(fragment).setError(null);

        // Outside forgot-password mode the button is left alone here; TermsCheckedListener
        // controls it there.
        if (ResetPasswordFragment.isForgotPassword(fragment)) {
            // Both fields must have text to enable the button. For example, typing into the mobile
            // field while the registration field is empty leaves the button disabled and grey.
            if (!TextUtils.isEmpty(ResetPasswordFragment.getMobileNumberEdit(fragment).getText()) &&
                !TextUtils.isEmpty(ResetPasswordFragment.getVehicleRegEdit(fragment).getText())) {
                ResetPasswordFragment.getRequestOtpButton(fragment).setClickable(true);
                ResetPasswordFragment.getRequestOtpButton(fragment).setEnabled(true);
                ResetPasswordFragment.getRequestOtpButton(fragment).setBackgroundResource(R.drawable.blue_button);
            }
            else {
                ResetPasswordFragment.getRequestOtpButton(fragment).setClickable(false);
                ResetPasswordFragment.getRequestOtpButton(fragment).setEnabled(false);
                ResetPasswordFragment.getRequestOtpButton(fragment).setBackgroundResource(R.drawable
                    .rectangle_border_disabled);
            }
        }
    }
}

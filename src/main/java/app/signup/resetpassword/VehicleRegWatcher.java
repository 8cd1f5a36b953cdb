/*
 * Watches the registration field. Each edit clears its error and sets it again when InputValidator
 * rejects the text. In forgot-password mode the edit also enables the request OTP button only when
 * the mobile field has text and the registration number passes validation. The error text is the
 * failure message filled with the field's hint.
 */
package app.signup.resetpassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.dialog.DebugLog;
import app.dialog.InputValidator;

import com.dalrafen.suzukiconnect.R;

/**
 * Paired with MobileNumberWatcher, but stricter: this watcher requires a valid registration number
 * where that one only requires a non-empty one.
 */
public class VehicleRegWatcher
    implements TextWatcher
{
    public final ResetPasswordFragment fragment;

    public VehicleRegWatcher(ResetPasswordFragment host) {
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

        // Cleared first so that a corrected entry loses its old message. An invalid entry gets the
        // message set again just below.
        ResetPasswordFragment.getVehicleRegLayout(fragment).setError(null);
        Editable vehicleRegEditable = ResetPasswordFragment.getVehicleRegEdit(fragment).getText();
        DebugLog.logDebug(ResetPasswordFragment.getTag(fragment), "vehicleRegEditable :" + vehicleRegEditable);
        if (vehicleRegEditable != null) {
            String regNo = vehicleRegEditable.toString();
            // Uses the same rule that onClick applies, so the error shows while typing rather than
            // only on submit.
            if (InputValidator.isInvalidRegNo(regNo)) {
                ResetPasswordFragment.getVehicleRegLayout(fragment).setError(String.format(ResetPasswordFragment.getHostActivity(fragment)
                                                                           .getResources()
                                               .getString(R.string
                                                                              .vehicle_registration_character_fail_message),
                                                           ResetPasswordFragment.getVehicleRegEdit(fragment)
                                                                                .getHint()
                                               .toString()));
            }
        }
        /*
         * Enable the button only if a mobile number is entered and the
         * vehicle registration number is valid
         */
        if (ResetPasswordFragment.isForgotPassword(fragment)) {
            // The button state depends on both fields. For example, a valid registration number
            // with an empty mobile field leaves the button disabled.
            if (!TextUtils.isEmpty(ResetPasswordFragment.getMobileNumberEdit(fragment).getText()) && vehicleRegEditable != null &&
                !InputValidator.isInvalidRegNo(vehicleRegEditable.toString())) {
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

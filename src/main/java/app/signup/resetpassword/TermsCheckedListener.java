/*
 * Links the terms checkbox to the request OTP button. Each change hides the keyboard, then makes
 * the button clickable, enabled and blue when checked, or disabled with the grey border when
 * unchecked. It fires only for user changes, because onCreateView sets the box before it attaches
 * this listener.
 */
package app.signup.resetpassword;

import android.widget.CompoundButton;

import com.dalrafen.suzukiconnect.R;

/**
 * Enables the request OTP button when the terms and condition checkbox is checked
 */

public class TermsCheckedListener
    implements CompoundButton.OnCheckedChangeListener
{
    public final ResetPasswordFragment fragment;

    public TermsCheckedListener(ResetPasswordFragment host) {
        fragment = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.hideSoftKeyboard(ResetPasswordFragment.getTermsCheckBox(fragment));
        // No field values are checked here, so checking the box enables the button even while both
        // fields are empty.
        ResetPasswordFragment.getRequestOtpButton(fragment).setClickable(isChecked);
        ResetPasswordFragment.getRequestOtpButton(fragment).setEnabled(isChecked);
        ResetPasswordFragment.getRequestOtpButton(fragment).setBackgroundResource((isChecked?R.drawable.blue_button:
                                                           R.drawable
                     .rectangle_border_disabled));
    }
}

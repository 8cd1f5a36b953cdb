/*
 * Checked-change listener for the terms checkbox on the login screen. It hides the keyboard and
 * logs an analytics event, then enables or disables the login button with a matching background.
 * It also stores the choice under T_N_C_ACCEPTED in app preferences.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;

public class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public TermsCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.hideSoftKeyboard();
        AppUtils.logAnalyticsEvent(activity, "User clicks on terms and conditions check on " +
                "SignIn screen", "SConnect_Android_SignIn_TNC", "Sign In");
        // Making the button unclickable is what blocks sign-in while the box is unchecked; the
        // background change only shows that state.
        activity.loginButton.setClickable(isChecked);
        activity.loginButton.setBackgroundResource(isChecked ?
                R.drawable.blue_button : R.drawable.rectangle_border_disabled);
        // The choice is written on every change, so the saved value always matches the last state
        // of the box.
        AppPrefs.putBoolean(activity, "T_N_C_ACCEPTED", isChecked);
    }
}

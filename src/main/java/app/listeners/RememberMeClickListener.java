/*
 * Click listener for the remember-me toggle. It logs an analytics event, then flips a boolean
 * state kept in the view's tag and swaps the background to match.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

import app.dialog.AppUtils;

public class RememberMeClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public RememberMeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logAnalyticsEvent(activity, "User clicks on remember me check",
                "SConnect_Android_SignIn_RememberMe", "Sign In");
        // The tag must already hold a Boolean, because a null tag makes this unboxing throw.
        // Example: a tag of true means checked, so the click shows the unchecked icon and stores
        // false.
        boolean isChecked = (boolean) v.getTag();
        v.setBackgroundResource(isChecked ? R.drawable.ic_unchecked_remember
                : R.drawable.ic_remember_me_checked);
        v.setTag(!isChecked);
    }
}

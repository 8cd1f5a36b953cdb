/*
 * Touch listener for the login screen that reports a click on the touched view and then hides the
 * soft keyboard.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

public class ActivityTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;

    public ActivityTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.performClick();
        activity.hideSoftKeyboard();
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}

/*
 * Hides the soft keyboard on any touch on the main layout, which uses the activity's currently
 * focused view.
 */
package app.signup.resetpassword;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard if anywhere in view is touched
 */
public class LayoutTouchListener
    implements View.OnTouchListener
{
    public final ResetPasswordFragment fragment;

    public LayoutTouchListener(ResetPasswordFragment host) {
        fragment = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        v.performClick();
        fragment.hideSoftKeyboard(ResetPasswordFragment.getHostActivity(fragment).getCurrentFocus());
        // Returning true consumes every touch, so the layout does not pass the event on.
        return true;
    }

}

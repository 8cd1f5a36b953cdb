/*
 * Hides the soft keyboard when a touch first goes down on the view.
 */
package app.secondaryuser;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {

    private final CreateSecondaryUserFragment fragment;

    DismissTouchListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CreateSecondaryUserFragment.getHostActivity(fragment).hideSoftKeyboard();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }

}

package app.secondaryuser;

import android.view.MotionEvent;
import android.view.View;

public class FormTouchListener implements View.OnTouchListener {
    public final EditSecondryUserFragment screen;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN counts, so the keyboard is hidden once per gesture rather than on every
        // move.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            EditSecondryUserFragment.getHostActivity(this.screen).hideSoftKeyboard();
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }

    public FormTouchListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

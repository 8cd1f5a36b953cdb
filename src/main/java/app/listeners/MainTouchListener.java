/*
 * Touch listener for the main screen that switches the user-name field off through
 * enableUserName(false) and hides the soft keyboard.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.enableUserName(false);
        activity.hideSoftKeyboard();
        // Returning true consumes the event, so the touched view gets no further touch handling,
        // including clicks.
        return true;
    }
}

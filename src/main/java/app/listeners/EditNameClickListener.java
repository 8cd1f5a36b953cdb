/*
 * Toggles user-name editing in the side menu. MainActivity's softKeyboardShown flag decides
 * whether a tap hides the keyboard, or shows it, enables the name field and logs an analytics
 * event.
 */
package app.listeners;

import android.view.View;

import app.dialog.AppUtils;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class EditNameClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public EditNameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped in each branch, so the next tap always takes the other branch.
        if (this.activity.softKeyboardShown) {
            this.activity.softKeyboardShown = false;
            this.activity.hideSoftKeyboard();
        } else {
            AppUtils.logAnalyticsEvent(activity,"User taps on edit name","SConnect_Android_Side_Menu_Edit_Name","Burger Menu");
            this.activity.softKeyboardShown = true;
            MainActivity.showSoftKeyboard(this.activity, v);
            this.activity.enableUserName(true);
        }
    }
}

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
        // A second tap while editing ends editing and hides the keyboard. The analytics event is
        // logged only when editing starts.
        if (MainActivity.isNameEditing(this.activity)) {
            MainActivity.setNameEditing(this.activity, false);
            this.activity.hideSoftKeyboard();
        } else {
            AppUtils.logAnalyticsEvent(activity,"User taps on edit name","SConnect_Android_Side_Menu_Edit_Name","Burger Menu");
            MainActivity.setNameEditing(this.activity, true);
            MainActivity.showNameEditor(this.activity, v);
            MainActivity.setNameEditable(this.activity, true);
        }
    }
}

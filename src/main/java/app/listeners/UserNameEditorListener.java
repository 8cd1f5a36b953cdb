package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DebugLog;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class UserNameEditorListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public UserNameEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the Done action is consumed; other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Rejects an empty name and one equal to the space string resource.
            if (MainActivity.getUserNameInput(this.activity).getText().length() > 0 && !MainActivity.getUserNameInput(this.activity).getText().toString().equalsIgnoreCase(this.activity.getResources().getString(R.string.space))) {
                DebugLog.logDebug(MainActivity.logTag, "setOnEditorActionListener : mTvUserName :" + MainActivity.getUserNameInput(this.activity).getText().toString() + ", mUserName :" +
                        MainActivity.getUsername(this.activity));
                MainActivity.updateUsername(this.activity, MainActivity.getUserNameInput(this.activity).getText().toString());
            } else {
                Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.name_update_error), Toast.LENGTH_SHORT).show();
                // On rejection the saved name is restored and cut to its first 45 characters when
                // its trimmed length is over 45. For example, a 50-character name keeps 45.
                if (MainActivity.getUsername(this.activity) != null && MainActivity.getUsername(this.activity).trim().length() > 45)
                    MainActivity.setUsername(this.activity, MainActivity.getUsername(this.activity).substring(0, 45));
                MainActivity.getUserNameInput(this.activity).setText(MainActivity.getUsername(this.activity));
            }
            // The keyboard is hidden on both paths.
            this.activity.hideSoftKeyboard();
            return true;
        }
        return false;
    }
}

/*
 * Saves the side-menu user name when Done is pressed on the keyboard. Valid text goes to
 * MainActivity.changeName. Empty text, or text equal to the space resource, shows an error toast
 * and restores the stored name. The keyboard is hidden in both cases.
 */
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
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Rejects an empty field and one whose text equals R.string.space, comparing ignoring
            // case.
            if (this.activity.userNameEditText.getText().length() > 0 && !this.activity.userNameEditText.getText().toString().equalsIgnoreCase(this.activity.getResources().getString(R.string.space))) {
                DebugLog.logDebug(MainActivity.TAG, "setOnEditorActionListener : mTvUserName :" + this.activity.userNameEditText.getText().toString() + ", mUserName :" +
                        this.activity.userName);
                this.activity.changeName(this.activity.userNameEditText.getText().toString());
            } else {
                Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.name_update_error), Toast.LENGTH_SHORT).show();
                // The length test uses the trimmed name but cuts the untrimmed one. For example, a
                // 50-character name is cut to its first 45 characters, and the cut value is also
                // stored back in userName.
                if (this.activity.userName != null && this.activity.userName.trim().length() > 45)
                    this.activity.userName = this.activity.userName.substring(0, 45);
                this.activity.userNameEditText.setText(this.activity.userName);
            }
            this.activity.hideSoftKeyboard();
            // Returning true consumes Done. Other actions return false, so the default editor
            // handling still runs.
            return true;
        }
        return false;
    }
}

/*
 * Text watcher on the password field. After each edit it clears the layout's error, then sets a
 * "space not allowed" error if the text contains the space string resource.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

public class SpaceCheckTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public SpaceCheckTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because the error is cleared first, it stays only while a space is present; deleting the
        // last space removes it on that edit.
        activity.passwordLayout.setError(null);
        CharSequence text = activity.passwordEditText.getText();
        if ((text != null && text.toString().contains(activity.getResources()
                .getString(R.string.space)))) {
            // The error template is filled with the field's hint, so the message names the field;
            // getHint must not return null here.
            activity.passwordLayout.setError(String.format(
                    activity.getResources().getString(R.string.space_not_allowed_txt),
                    activity.passwordEditText.getHint().toString()));
        }
    }
}

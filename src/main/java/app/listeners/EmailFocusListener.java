/*
 * Focus listener that tints the mobile-number field's compound drawables grey when it loses focus
 * while empty, and blue in every other case.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

import java.util.Objects;

public class EmailFocusListener implements View.OnFocusChangeListener {
    public final LoginActivity activity;

    public EmailFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reads mobileEditText rather than the view passed in, and requireNonNull throws if its
        // text is null. Example: gaining focus on an empty field gives blue.
        int color = (!hasFocus && Objects.requireNonNull(activity.mobileEditText.getText())
                .toString().isEmpty()) ? R.color.msilGrey : R.color.msilBlue;
        activity.tintCompoundDrawables(activity.mobileEditText, color);
    }
}

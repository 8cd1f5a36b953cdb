/*
 * Text watcher on the mobile-number field. After each edit it clears the field layout's error and,
 * when autofill is supported and enabled and the field is empty, asks the autofill manager to
 * offer suggestions for that field.
 */
package app.listeners;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

import app.dialog.AppUtils;

public class EmailTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public EmailTextWatcher(LoginActivity activity) {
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
        if (AppUtils.isAutofillSupportedAndEnabled(activity) &&
                TextUtils.isEmpty(activity.mobileEditText.getText())) {
            // requestAutofill exists only from API 26 (Android O), so on older devices nothing is
            // requested even when the outer check passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                activity.autofillManager.requestAutofill(activity.mobileEditText);
        }
        // Runs on every edit, so a shown error disappears as soon as the user types.
        activity.mobileNumberLayout.setError(null);
    }
}

/*
 * Text watcher whose only work is resetting the create-password fragment's confirm-password error
 * once an edit has finished.
 */
package app.signup.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the confirm password error on every edit; the match is checked on submit.
 */
public class MyTripReportCallback implements TextWatcher {

    public final CreatePasswordFragment fragment;

    public MyTripReportCallback(CreatePasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty; nothing is needed before or during the change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The error message is cleared first, then error mode is switched off.
        CreatePasswordFragment.getConfirmPasswordLayout(fragment).setError(null);
        CreatePasswordFragment.getConfirmPasswordLayout(fragment).setErrorEnabled(false);
    }
}

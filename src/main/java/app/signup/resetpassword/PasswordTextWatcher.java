/*
 * Gives live feedback for the new-password field: every edit clears its error, then sets the
 * special-characters error again only when InputValidator.hasInvalidPasswordChar flags the text.
 * Strength and matching the confirm field are checked only on submit.
 */
package app.signup.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialog.InputValidator;

import com.dalrafen.suzukiconnect.R;

public class PasswordTextWatcher implements TextWatcher {
    public final CreatePasswordFragment fragment;
    public PasswordTextWatcher(CreatePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing first means a corrected password loses its error as soon as the bad character
        // is removed.
        CreatePasswordFragment.getEnterPasswordLayout(fragment).setError(null);
        CreatePasswordFragment.getEnterPasswordLayout(fragment).setErrorEnabled(false);
        if (InputValidator.hasInvalidPasswordChar(s.toString())){
            CreatePasswordFragment.getEnterPasswordLayout(fragment).setError(CreatePasswordFragment.getHostActivity(fragment).getResources().getString(R.string.special_characters_allowed_in_password));
        }
    }
}

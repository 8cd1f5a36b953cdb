/*
 * Watches the email field and, after each edit, passes the new text and the stored user's email to
 * updateSubmitStateFor on the owning fragment, with the third of its four flags set.
 */
package app.secondaryuser;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Custom text watcher for email field
 */

public class EmailTextWatcher implements TextWatcher {
    public final EditSecondryUserFragment owner;

    public EmailTextWatcher(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The user and its email must both be non-null; otherwise the edit is ignored and the
        // submit state is left as it was.
        if ((EditSecondryUserFragment.getSecondryUser(owner) != null) &&
                (EditSecondryUserFragment.getSecondryUser(owner).getSecEmail() != null))
        {
            EditSecondryUserFragment.updateSubmitStateFor(owner, editable.toString(),
                    EditSecondryUserFragment.getSecondryUser(owner).getSecEmail(), false,
                    false, true, false);
        }
    }
}

/*
 * Watches the user name field and, after each edit, sends the new text and the stored user name to
 * updateSubmitStateFor on the owning fragment, with the first of four flags set.
 */
package app.secondaryuser;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Custom text watcher for secondary user name input
 */

public class UserTextWatcher implements TextWatcher{
    public final EditSecondryUserFragment owner;

    public UserTextWatcher(EditSecondryUserFragment owner){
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
        // The edit is skipped when the user or its name is null, so no comparison is made against
        // a missing value.
        if ((EditSecondryUserFragment.getSecondryUser(owner) != null) &&
                (EditSecondryUserFragment.getSecondryUser(owner).getSecUser() != null))
        {
            EditSecondryUserFragment.updateSubmitStateFor(owner, editable.toString(),
                    EditSecondryUserFragment.getSecondryUser(owner).getSecUser(), true,
                    false, false, false);
        }
    }
}

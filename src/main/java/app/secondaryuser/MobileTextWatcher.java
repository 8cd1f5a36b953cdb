/*
 * Watches the mobile field and trims a bad leading character from it; otherwise it sends the new
 * text and the stored user's mobile to updateSubmitStateFor with the second of four flags set.
 */
package app.secondaryuser;

import android.text.Editable;
import android.text.TextWatcher;
import app.dialog.InputValidator;

/**
 * Custom text watcher for mobile number input
 */

public class MobileTextWatcher implements TextWatcher {
    public final EditSecondryUserFragment owner;

    public MobileTextWatcher(EditSecondryUserFragment owner){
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
        // Empty text skips the trim and goes to the else branch. replaceFirst removes at most one
        // character, so "5987" becomes "987" but "a5987" becomes "5987". This branch does not
        // update the submit state; setText only writes the trimmed text back.
        if((!editable.toString().isEmpty()) && !InputValidator.startsWithValidDigit(editable.toString())) {
            // drop a leading character that is not 9, 8, 7 or 6
            EditSecondryUserFragment.getMobileInput(owner).setText(editable.toString().replaceFirst("^[^9876]", ""));
        }else if((EditSecondryUserFragment.getSecondryUser(owner) != null) &&
                (EditSecondryUserFragment.getSecondryUser(owner).getSecMobile() != null))
        {
            EditSecondryUserFragment.updateSubmitStateFor(owner, editable.toString(),
                    EditSecondryUserFragment.getSecondryUser(owner).getSecMobile(), false, true,
                    false, false);
        }
    }
}

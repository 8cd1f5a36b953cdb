/*
 * Closes the owning fragment's message dialog when clicked, through dismissMessageDialog; it does
 * nothing else.
 */
package app.secondaryuser;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment owner;

    public SaveClickListener(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
        EditSecondryUserFragment.dismissMessageDialog(owner);
    }
}

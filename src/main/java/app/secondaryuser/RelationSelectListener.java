/*
 * Reacts to the relation selector. Any change, including losing the selection, hides the soft
 * keyboard. A selection also updates the submit state and stores the chosen relation.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.AdapterView;

public class RelationSelectListener implements AdapterView.OnItemSelectedListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        EditSecondryUserFragment.getHostActivity(this.screen).hideSoftKeyboard();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        EditSecondryUserFragment.getHostActivity(this.screen).hideSoftKeyboard();
        // The new option is compared with the saved user's relation before setRelation stores it.
        // The position i indexes getRelationOptions directly, so that array must list the same
        // items in the same order as the adapter.
        EditSecondryUserFragment.updateSubmitStateFor(this.screen, EditSecondryUserFragment.getRelationOptions(this.screen)[i], EditSecondryUserFragment.getSecondryUser(this.screen).getSecRelation(), false, false, false, true);
        EditSecondryUserFragment.setRelation(this.screen, EditSecondryUserFragment.getRelationOptions(this.screen)[i]);
    }

    public RelationSelectListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

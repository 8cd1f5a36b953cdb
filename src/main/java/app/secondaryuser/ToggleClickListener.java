/*
 * Calls resetAlertSectionFor with true when the expand arrow is unchecked and with false when it
 * is checked, so the flag is the inverse of the arrow's state.
 */
package app.secondaryuser;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        if (!EditSecondryUserFragment.getExpandArrow(this.screen).isChecked()) {
            EditSecondryUserFragment.resetAlertSectionFor(this.screen, true);
        } else if (EditSecondryUserFragment.getExpandArrow(this.screen).isChecked()) {
            EditSecondryUserFragment.resetAlertSectionFor(this.screen, false);
        }
    }

    public ToggleClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

/*
 * Handles clicks on the overspeed SMS checkbox. It recomputes the overspeed state from that
 * checkbox and the overspeed email checkbox, stores it on the fragment, and passes it with the
 * overspeed val2 to updateSubmitStateFor, with the first flag set.
 */
package app.secondaryuser;

import android.view.View;

/**
 * Custom Click listener for Primary sms alert
 */

public class PrimaryAlertClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment owner;

    public PrimaryAlertClickListener(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.setOverSpeedState(owner, EditSecondryUserFragment.computeAlertStateFor(
                owner, EditSecondryUserFragment.getOverSpeedSms(owner).isChecked(),
                EditSecondryUserFragment.getOverSpeedEmail(owner).isChecked()));
        // The state is read back after it is stored, so the comparison uses the new value.
        EditSecondryUserFragment.updateSubmitStateFor(owner, EditSecondryUserFragment.getOverSpeedState(owner),
                EditSecondryUserFragment.getOverSpeedVal2(owner), true, false,
                false, false);
    }
}

/*
 * Handles clicks on the low fuel SMS checkbox. It recomputes the low fuel state from that checkbox
 * and the low fuel email checkbox, stores it, and passes it with the low fuel val2 to
 * updateSubmitStateFor, with the second flag set.
 */
package app.secondaryuser;

import android.view.View;

/**
 * Custom Click listener for secondary sms alert
 */

public class SecondaryAlertClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment owner;

    public SecondaryAlertClickListener(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.setLowFuelState(owner, EditSecondryUserFragment.computeAlertStateFor(
                owner, EditSecondryUserFragment.getLowFuelSms(owner).isChecked(),
                EditSecondryUserFragment.getLowFuelEmail(owner).isChecked()));
        EditSecondryUserFragment.updateSubmitStateFor(owner, EditSecondryUserFragment.getLowFuelState(owner),
                EditSecondryUserFragment.getLowFuelVal2(owner), false, true,
                false, false);
    }
}

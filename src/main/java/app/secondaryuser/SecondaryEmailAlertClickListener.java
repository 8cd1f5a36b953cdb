/*
 * Handles clicks on the low fuel email checkbox, which may stay checked only when the email input
 * is non-empty. It then recomputes the low fuel state and refreshes the submit state with the
 * second of four flags set.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.Toast;

/**
 * Custom Click listener for Secondary Email alert
 */

public class SecondaryEmailAlertClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment owner;

    public SecondaryEmailAlertClickListener(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(EditSecondryUserFragment.getLowFuelEmail(owner).isChecked()){
            // Checking the box with no email entered unchecks it again and shows a short toast; a
            // box that stays checked is set checked again, which changes nothing.
            if(!EditSecondryUserFragment.isEmailInputEmpty(owner)){
                EditSecondryUserFragment.getLowFuelEmail(owner).setChecked(true);
            } else {
                EditSecondryUserFragment.getLowFuelEmail(owner).setChecked(false);
                Toast.makeText(EditSecondryUserFragment.getHostActivity(owner), "Please enter email ID inorder to enable email alert permissions", Toast.LENGTH_SHORT).show();
            }
        } else {
            EditSecondryUserFragment.getLowFuelEmail(owner).setChecked(false);
        }

        // This runs after the checkbox is corrected, so a forced uncheck counts in the state
        // computed here.
        EditSecondryUserFragment.setLowFuelState(owner, EditSecondryUserFragment.computeAlertStateFor(
                owner, EditSecondryUserFragment.getLowFuelSms(owner).isChecked(),
                EditSecondryUserFragment.getLowFuelEmail(owner).isChecked()));
        EditSecondryUserFragment.updateSubmitStateFor(owner, EditSecondryUserFragment.getLowFuelState(owner),
                EditSecondryUserFragment.getLowFuelVal2(owner), false, true,
                false, false);
    }
}

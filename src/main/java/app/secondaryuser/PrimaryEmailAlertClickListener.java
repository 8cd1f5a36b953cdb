/*
 * Handles clicks on the overspeed email checkbox, which may stay checked only when the email input
 * is non-empty. It then recomputes the overspeed state and refreshes the submit state with the
 * first of four flags set.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.Toast;

/**
 * Custom Click listener for Primary email alerts
 */

public class PrimaryEmailAlertClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment owner;

    public PrimaryEmailAlertClickListener(EditSecondryUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(EditSecondryUserFragment.getOverSpeedEmail(owner).isChecked()){
            // Checking the box with no email entered unchecks it again and shows a short toast; a
            // box that stays checked is set checked again, which changes nothing.
            if(!EditSecondryUserFragment.isEmailInputEmpty(owner)){
                EditSecondryUserFragment.getOverSpeedEmail(owner).setChecked(true);
            } else {
                EditSecondryUserFragment.getOverSpeedEmail(owner).setChecked(false);
                Toast.makeText(EditSecondryUserFragment.getHostActivity(owner), "Please enter email ID inorder to enable email alert permissions", Toast.LENGTH_SHORT).show();
            }
        } else {
            EditSecondryUserFragment.getOverSpeedEmail(owner).setChecked(false);
        }

        // This runs after the checkbox is corrected, so a forced uncheck counts in the state
        // computed here.
        EditSecondryUserFragment.setOverSpeedState(owner, EditSecondryUserFragment.computeAlertStateFor(
                owner, EditSecondryUserFragment.getOverSpeedSms(owner).isChecked(),
                EditSecondryUserFragment.getOverSpeedEmail(owner).isChecked()));
        EditSecondryUserFragment.updateSubmitStateFor(owner, EditSecondryUserFragment.getOverSpeedState(owner),
                EditSecondryUserFragment.getOverSpeedVal2(owner), true, false,
                false, false);
    }
}

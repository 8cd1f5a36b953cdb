/*
 * Handles a click on the tow-away email switch. The switch may stay on only when an email address
 * has been entered. The tow-away alert state is then recomputed from both the SMS and email
 * switches and handed to updateSubmitStateFromAlerts, which works out whether submitting is
 * allowed.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.Toast;

public class AlertSwitchClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        if (EditSecondryUserFragment.getTowAwayEmail(this.screen).isChecked()) {
            // Email alerts switched on without an address are turned back off, and a toast tells
            // the user why.
            if (EditSecondryUserFragment.isEmailInputEmpty(this.screen)) {
                EditSecondryUserFragment.getTowAwayEmail(this.screen).setChecked(false);
                Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), "Please enter email ID inorder to enable email alert permissions", Toast.LENGTH_SHORT).show();
            } else {
                EditSecondryUserFragment.getTowAwayEmail(this.screen).setChecked(true);
            }
        } else {
            EditSecondryUserFragment.getTowAwayEmail(this.screen).setChecked(false);
        }
        // The state is computed only after the email switch has its final position, so it always
        // reflects the pair of switches the user now sees.
        EditSecondryUserFragment.setTowAwayState(this.screen, EditSecondryUserFragment.computeAlertStateFor(this.screen, EditSecondryUserFragment.getTowAwaySms(this.screen).isChecked(), EditSecondryUserFragment.getTowAwayEmail(this.screen).isChecked()));
        EditSecondryUserFragment.updateSubmitStateFromAlerts(this.screen, EditSecondryUserFragment.getTowAwayState(this.screen), EditSecondryUserFragment.getTowVal2(this.screen), false, false, false, true);
    }

    public AlertSwitchClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

/*
 * After a click, recomputes the tow-away alert state from the tow-away SMS and email switches,
 * stores it and passes it with getTowVal2 to updateSubmitStateFromAlerts. Unlike the tow-away
 * email listener, this one has no email-address check.
 */
package app.secondaryuser;

import android.view.View;

public class SmsSwitchClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        EditSecondryUserFragment.setTowAwayState(this.screen, EditSecondryUserFragment.computeAlertStateFor(this.screen, EditSecondryUserFragment.getTowAwaySms(this.screen).isChecked(), EditSecondryUserFragment.getTowAwayEmail(this.screen).isChecked()));
        EditSecondryUserFragment.updateSubmitStateFromAlerts(this.screen, EditSecondryUserFragment.getTowAwayState(this.screen), EditSecondryUserFragment.getTowVal2(this.screen), false, false, false, true);
    }

    public SmsSwitchClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

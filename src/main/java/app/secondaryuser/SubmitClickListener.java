/*
 * Validates the form on submit and sends it only when every check passes. The name, email and
 * mobile inputs are copied into the fragment's fields first. They are then checked in a fixed
 * order: name, mobile, email, relation. The first failure shows a toast for that field and stops.
 * Only when all four pass is submitForm called.
 */
package app.secondaryuser;

import android.view.View;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;

public class SubmitClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        // The fields are copied first because the checks below read them back through the
        // fragment's getters rather than from the inputs.
        EditSecondryUserFragment.setFullName(this.screen, EditSecondryUserFragment.getFullNameInput(this.screen).getText().toString());
        EditSecondryUserFragment.setEmail(this.screen, EditSecondryUserFragment.getEmailInput(this.screen).getText().toString());
        EditSecondryUserFragment.setMobileNumber(this.screen, EditSecondryUserFragment.getMobileInput(this.screen).getText().toString());
        if (EditSecondryUserFragment.isNotBlankFor(this.screen, EditSecondryUserFragment.getFullName(this.screen))) {
            if (EditSecondryUserFragment.isValidMobileFor(this.screen, EditSecondryUserFragment.getMobileNumber(this.screen))) {
                if (EditSecondryUserFragment.isValidEmailFor(this.screen, EditSecondryUserFragment.getEmail(this.screen))) {
                    if (EditSecondryUserFragment.isRelationSelected(this.screen)) {
                        EditSecondryUserFragment.submitForm(this.screen);
                        return;
                    }
                    // Reached when name, mobile and email pass but no relation has been chosen.
                    Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), EditSecondryUserFragment.getHostActivity(this.screen).getResources().getString(R.string.select_valid_relation), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), EditSecondryUserFragment.getHostActivity(this.screen).getResources().getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), EditSecondryUserFragment.getHostActivity(this.screen).getResources().getString(R.string.enter_valid_mobile_no), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the name is blank. For example, an empty name together with an empty
        // mobile shows only this toast, because the name check runs first.
        Toast.makeText(EditSecondryUserFragment.getHostActivity(this.screen), EditSecondryUserFragment.getHostActivity(this.screen).getResources().getString(R.string.enter_valid_name), Toast.LENGTH_SHORT).show();
    }

    public SubmitClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

/*
 * Shows an information dialog built from the manage_user_information string when the view is
 * clicked.
 */
package app.secondaryuser;

import android.view.View;

import app.dialog.DialogFactory;

import com.dalrafen.suzukiconnect.R;

public class ManageInfoClickListener implements View.OnClickListener {
    public final EditSecondryUserFragment screen;

    @Override
    public void onClick(View view) {
        // A null or finishing host activity skips the dialog, so a click that arrives while the
        // screen is closing does nothing.
        if (EditSecondryUserFragment.getHostActivity(this.screen) != null && !EditSecondryUserFragment.getHostActivity(this.screen).isFinishing()) {
            DialogFactory.createInfoDialog(EditSecondryUserFragment.getHostActivity(this.screen), EditSecondryUserFragment.getHostActivity(this.screen).getResources().getString(R.string.manage_user_information)).show();
        }
    }

    public ManageInfoClickListener(EditSecondryUserFragment editSecondryUserFragment) {
        this.screen = editSecondryUserFragment;
    }
}

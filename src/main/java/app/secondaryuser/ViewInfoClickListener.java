/*
 * Shows the manage-user information dialog from the create screen while the host activity is
 * alive.
 */
package app.secondaryuser;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

import app.dialog.DialogFactory;

class ViewInfoClickListener implements View.OnClickListener {

    private final CreateSecondaryUserFragment fragment;

    ViewInfoClickListener(CreateSecondaryUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CreateSecondaryUserFragment.getHostActivity(fragment) != null && !CreateSecondaryUserFragment.getHostActivity(fragment).isFinishing()) {
            // Unlike InfoClickListener, this dialog is not stored in any field and no analytics
            // event is logged.
            DialogFactory.createInfoDialog(CreateSecondaryUserFragment.getHostActivity(fragment), CreateSecondaryUserFragment.getHostActivity(fragment).getResources().getString(R.string.manage_user_information)).show();
        }
    }
}

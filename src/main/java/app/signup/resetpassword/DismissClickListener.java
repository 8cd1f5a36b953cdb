/*
 * Closes the locate dialog that displayWhyVinDialog stored in the fragment's infoDialog field when
 * its button is tapped.
 */
package app.signup.resetpassword;

import android.view.View;

/**
 * Dismisses the info dialog
 */

public class DismissClickListener
    implements View.OnClickListener
{
    public final ResetPasswordFragment fragment;

    public DismissClickListener(ResetPasswordFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(View v) {

        ResetPasswordFragment.getInfoDialog(fragment).dismiss();
    }
}

package app.signup.resetpassword;

import android.os.Bundle;
import android.view.View;

import com.dalrafen.suzukiconnect.R;

/**
 * Click listener for error dialog
 */
public class ErrorDialogClickListener implements View.OnClickListener {
    public final CreatePasswordFragment fragment;
    /**
     * Response code of the dialog this listener closes; it decides whether a reset screen is
     * opened.
     */
    public final int errorCode;
    public ErrorDialogClickListener(final CreatePasswordFragment createPasswordFragment, final int errorCode) {
        fragment = createPasswordFragment;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(View v) {
        // Codes 401, 410 and 310 open ResetPasswordFragment with SHOW_VEHICLE_REG_NO set to true;
        // any other code only closes the dialog.
        switch (errorCode) {
            case 401:
            case 410:
            case 310: {
                b.b.g.a.q fragmentManager = CreatePasswordFragment.getHostActivity(fragment).f();
                if (fragmentManager != null) {
                    b.b.g.a.j resetPasswordFragment = new ResetPasswordFragment();
                    Bundle arg = new Bundle();
                    arg.putBoolean("SHOW_VEHICLE_REG_NO", true);
                    resetPasswordFragment.setArguments(arg);
                    b.b.g.a.x fragmentManagerImpl = (b.b.g.a.x) fragmentManager;
                    b.b.g.a.c_2 transaction = new b.b.g.a.c_2(fragmentManagerImpl);
                    // add the fragment, put it on the back stack and commit
                    transaction.a(R.id.fragment_container, resetPasswordFragment, null, 2);
                    transaction.a((String) null);
                    transaction.a();
                }
                break;
            }
            default: {
                break;
            }
        }

        // clear the dialog
        CreatePasswordFragment.getErrorDialog(fragment).dismiss();
        // The dialog is dismissed whatever the code, and clearing the field lets showErrorDialog
        // build a new one.
        CreatePasswordFragment.setErrorDialog(fragment,null);
    }
}

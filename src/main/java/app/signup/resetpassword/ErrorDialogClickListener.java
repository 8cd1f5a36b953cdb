/*
 * Handles the OK tap on the error dialog built by showErrorDialog. For codes 401, 410 and 310 it
 * replaces the contents of fragment_container with a new ResetPasswordFragment told to show the
 * vehicle registration field, and adds that change to the back stack. Any other code only closes
 * the dialog.
 */
package app.signup.resetpassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dalrafen.suzukiconnect.R;

/**
 * Click listener for error dialog
 */
public class ErrorDialogClickListener implements View.OnClickListener {
    public final CreatePasswordFragment fragment;
    public final int errorCode;
    public ErrorDialogClickListener(final CreatePasswordFragment createPasswordFragment, final int errorCode) {
        fragment = createPasswordFragment;
        this.errorCode = errorCode;
    }

    @Override
    public void onClick(View v) {
        // errorCode is fixed at construction from the handler message's arg1.
        switch (errorCode) {
            case 401:
            case 410:
            case 310: {
                FragmentManager fragmentManager = CreatePasswordFragment.getHostActivity(fragment).getSupportFragmentManager();
                if (fragmentManager != null) {
                    Fragment resetPasswordFragment = new ResetPasswordFragment();
                    Bundle arg = new Bundle();
                    arg.putBoolean("SHOW_VEHICLE_REG_NO", true);
                    resetPasswordFragment.setArguments(arg);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace the screen, put it on the back stack and commit
                    transaction.replace(R.id.fragment_container, resetPasswordFragment, null);
                    // Adding to the back stack lets Back return to this screen.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            }
            default: {
                break;
            }
        }

        // clear the dialog
        CreatePasswordFragment.getErrorDialog(fragment).dismiss();
        // Setting the field to null lets showErrorDialog build a new dialog next time, because it
        // does nothing while errorDialog is non-null.
        CreatePasswordFragment.setErrorDialog(fragment,null);
    }
}

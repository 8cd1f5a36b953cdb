/*
 * Handles the OK button of the password-created dialog: it opens LoginActivity, finishes the host
 * activity, then dismisses the stored success dialog and clears the field.
 */
package app.signup.resetpassword;

import android.content.Intent;
import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.LoginActivity;

/**
 * Handles the click on the go to login button.
 */
public class GoToLoginClickListener implements View.OnClickListener {
    public final CreatePasswordFragment fragment;
    public GoToLoginClickListener(final CreatePasswordFragment createPasswordFragment) {
        fragment = createPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        // navigate to login
        Intent intent = new Intent(CreatePasswordFragment.getHostActivity(fragment), LoginActivity.class);
        // CLEAR_TOP closes the activities above an existing LoginActivity in the task instead of
        // stacking another copy; NEW_TASK is added alongside it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        CreatePasswordFragment.getHostActivity(fragment).finish();

        // clear the dialog
        CreatePasswordFragment.getSuccessDialog(fragment).dismiss();
        // Clearing the field lets showSuccessDialog create a dialog again; it skips building while
        // successDialog is non-null.
        CreatePasswordFragment.setSuccessDialog(fragment,null);
    }
}

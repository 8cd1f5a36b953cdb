/*
 * Closes the activity's pending dialog for the second listener ShowDialogTask passes. Unlike the
 * confirm listener, it leaves the back stack untouched.
 */
package app.listeners;

import android.view.View;

import com.dalrafen.suzukiconnect.ui.activity.MainActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final ShowDialogTask owner;

    public DialogDismissListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.pendingDialog.dismiss();
    }
}

/*
 * Dismisses whatever dialog the task's fragment holds; ShowDialogTask attaches it as the OK
 * handler of its message dialog.
 */
package app.parking.photo;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final ShowDialogTask task;

    public DialogDismissListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        ParkingPhotoFragment.getDialog(task.fragment).dismiss();
    }
}

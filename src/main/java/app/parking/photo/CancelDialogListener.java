/*
 * Closes the fragment's current dialog and does nothing else; the delete confirmation uses it as
 * its CANCEL handler.
 */
package app.parking.photo;

import android.view.View;

public class CancelDialogListener implements View.OnClickListener {
    public final ParkingPhotoFragment fragment;

    public CancelDialogListener(ParkingPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ParkingPhotoFragment.getDialog(fragment).dismiss();
    }
}

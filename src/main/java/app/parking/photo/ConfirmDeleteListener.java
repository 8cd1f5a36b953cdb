/*
 * Handles OK on the delete confirmation: it dismisses the fragment's current dialog first, then
 * removes every checked photo's row, file and list entry.
 */
package app.parking.photo;

import android.view.View;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final ParkingPhotoFragment fragment;

    public ConfirmDeleteListener(ParkingPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ParkingPhotoFragment.getDialog(fragment).dismiss();
        ParkingPhotoFragment.deleteSelectedPhotos(fragment);
    }
}

/*
 * Shows a one-button message dialog for the fragment; the fragment posts it with runOnUiThread.
 */
package app.parking.photo;

import app.dialog.DialogFactory;

public class ShowDialogTask implements Runnable {
    public final String message;
    public final ParkingPhotoFragment fragment;

    public ShowDialogTask(ParkingPhotoFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // Nothing is shown if the activity is null or finishing; otherwise the new dialog replaces
        // the fragment's dialog field, so DialogDismissListener can close it.
        if (ParkingPhotoFragment.getParkingActivity(fragment) != null && !ParkingPhotoFragment.getParkingActivity(fragment).isFinishing()) {
            ParkingPhotoFragment.setDialog(fragment, DialogFactory.createOneButtonDialog(ParkingPhotoFragment.getParkingActivity(fragment), message, "OK",
                    new DialogDismissListener(this)));

            ParkingPhotoFragment.getDialog(fragment).show();
        }
    }
}

/*
 * Closes the detail screen's error dialog when its OK button is clicked; the user stays on the
 * same screen.
 */
package app.parking.photo;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final ParkingDetailFragment parent;

    public DismissClickListener(ParkingDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ParkingDetailFragment.getErrorDialog(parent).dismiss();
    }
}

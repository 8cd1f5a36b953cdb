/*
 * Handles OK on the nearby list's error dialog: it closes the dialog first and then calls
 * popOneStep on the hosting activity.
 */
package app.parking.photo;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final NearbyParkingListFragment parent;

    public RetryClickListener(NearbyParkingListFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NearbyParkingListFragment.getErrorDialog(parent).dismiss();

        NearbyParkingListFragment.getParentActivity(parent).popOneStep();
    }
}

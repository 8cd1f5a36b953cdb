/*
 * Mirrors CancelManualTripClickListener but passes the request code it was created with. Ending an
 * active trip uses action 2 with that code, while saving a new trip passes the code as its action.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

public class ManualTripActionClickListener implements View.OnClickListener {

    public final ManualTripFragment fragment;
    public final String tripId;
    public final int requestCode;

    public ManualTripActionClickListener(ManualTripFragment fragment, String tripId, int requestCode) {
        this.fragment = fragment;
        this.tripId = tripId;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        if (ManualTripFragment.getManualTripDetails(fragment).getIsManualTripActive() == 1) {
            ManualTripFragment.displayProgressDialog(fragment, ManualTripFragment.getHostActivity(fragment).getResources().getString(R.string.manual_trip_end_in_process));
            // The int request code is widened to the double parameter, so code 5 is sent as 5.0.
            ManualTripFragment.requestEndManualTrip(fragment, 2, tripId, requestCode);
            ManualTripFragment.getLiveTripDialog(fragment).dismiss();
        } else {
            ManualTripFragment.displayProgressDialog(fragment, ManualTripFragment.getHostActivity(fragment).getResources().getString(R.string.manual_trip_creation_in_process));
            ManualTripFragment.requestSaveManualTrip(fragment, requestCode);
            ManualTripFragment.getLiveTripDialog(fragment).dismiss();
        }
    }

}

/*
 * Handles the live-trip dialog's button using the trip id it was built with. If a manual trip is
 * active it ends that trip; otherwise it starts saving a new one. Either way it shows a progress
 * dialog first and closes the live-trip dialog last.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

public class CancelManualTripClickListener implements View.OnClickListener {

    public final ManualTripFragment fragment;
    public final String tripId;

    public CancelManualTripClickListener(ManualTripFragment fragment, String tripId) {
        this.fragment = fragment;
        this.tripId = tripId;
    }

    @Override
    public void onClick(View v) {
        // The action stays 0 unless the cancel radio button is checked when ending a trip, in
        // which case it becomes 1. The save path always passes 0.
        int embeddedTripAction = 0;
        if (ManualTripFragment.getManualTripDetails(fragment).getIsManualTripActive() == 1) {
            ManualTripFragment.displayProgressDialog(fragment, ManualTripFragment.getHostActivity(fragment).getResources().getString(R.string.manual_trip_end_in_process));
            if (ManualTripFragment.getEndTripRadioGroup(fragment).getCheckedRadioButtonId() == R.id.cancel_manual_trip_radio) {
                embeddedTripAction = 1;
            }
            ManualTripFragment.requestEndManualTrip(fragment, embeddedTripAction, tripId, 0.0);
            ManualTripFragment.getLiveTripDialog(fragment).dismiss();
        } else {
            ManualTripFragment.displayProgressDialog(fragment, ManualTripFragment.getHostActivity(fragment).getResources().getString(R.string.manual_trip_creation_in_process));
            ManualTripFragment.requestSaveManualTrip(fragment, embeddedTripAction);
            ManualTripFragment.getLiveTripDialog(fragment).dismiss();
        }
    }

}

/*
 * Acts on the end-trip dialog's choice. The end radio button starts a live-trip status check; any
 * other selection requests ending with action 1 and no trip id.
 */
package app.alert.history;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

public class EndTripConfirmClickListener implements View.OnClickListener {

    public final ManualTripFragment fragment;

    public EndTripConfirmClickListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ManualTripFragment.getEndTripRadioGroup(fragment).getCheckedRadioButtonId() == R.id.end_manual_trip_radio) {
            ManualTripFragment.startLiveTripStatusCheck(fragment);
        } else {
            ManualTripFragment.requestEndManualTrip(fragment, 1, null, 0.0);
        }
        // The dialog is closed on both branches, after the request has been started.
        ManualTripFragment.getEndManualTripDialog(fragment).dismiss();
    }
}

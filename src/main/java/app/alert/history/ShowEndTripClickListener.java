/*
 * Asks the app session to end the current manual trip and observes the returned data, with the
 * host activity as lifecycle owner.
 */
package app.alert.history;

import android.view.View;

public class ShowEndTripClickListener implements View.OnClickListener {

    public final ManualTripFragment fragment;

    public ShowEndTripClickListener(ManualTripFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The trip id is turned into text by string concatenation. Each click sends a new request
        // and adds a new observer.
        ManualTripFragment.getApp(fragment).getAppSession()
                .endManualTrip(ManualTripFragment.getVehicleUserMapId(fragment), "" + ManualTripFragment.getManualTripDetails(fragment).getManualTripId())
                .observe(ManualTripFragment.getHostActivity(fragment), new EndTripConfirmationObserver(this));
    }
}

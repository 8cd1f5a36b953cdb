package app.trip.detail;

import android.view.View;

public class PlayToggleClickListener implements View.OnClickListener {
    public final TripMapFragment fragment;

    public PlayToggleClickListener(TripMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When analytics are not ready, the filter or date picker is shown; otherwise the ready
        // flag is cleared.
        if (!TripMapFragment.isAnalyticsReady(fragment)) {
            fragment.showFilterOrDatePicker();
        } else {
            TripMapFragment.clearAnalyticsReady(fragment);
        }
    }
}

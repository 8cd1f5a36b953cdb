/*
 * Requests analytics for the trip selected in a TripMapFragment when run. It shows a progress
 * dialog, builds start and end strings from the trip's reformatted dates and its times, and
 * observes the result with TripDetailsObserver, using the fragment as lifecycle owner.
 */
package app.trip.detail;

import com.dalrafen.suzukiconnect.model.gson_request.GetTripAnalyticsRequest;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;

public class TripDetailRunnable implements Runnable {

    private final TripMapFragment mTripMapFragment;

    public TripDetailRunnable(TripMapFragment tripMapFragment) {
        this.mTripMapFragment = tripMapFragment;
    }

    @Override
    public void run() {
        // Reads selectedTrip on each run, so it must be set before this runs.
        String tripID = mTripMapFragment.selectedTrip.getTripID();
        mTripMapFragment.showProgress("Fetching Trip Detail...");
        // Each bound is the reformatted date, a space, then the time.
        String startDate = AppUtils.reformatDate(mTripMapFragment.selectedTrip.getTripStartDate()) + " " + mTripMapFragment.selectedTrip.getTripStartTime();
        String endDate = AppUtils.reformatDate(mTripMapFragment.selectedTrip.getTripEndDate()) + " " + mTripMapFragment.selectedTrip.getTripEndTime();

        // The trip id is the first argument and the mode is 0, whereas the driving-behaviour range
        // fetch sends 1. The end date again comes before the start date.
        GetTripAnalyticsRequest tripAnalyticsRequest = new GetTripAnalyticsRequest(tripID,
                AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), endDate, startDate, 0);
        mTripMapFragment.application.getAppSession().getTripAnalytics(tripAnalyticsRequest).observe(mTripMapFragment, new TripDetailsObserver(mTripMapFragment));

    }
}

/*
 * Reacts to the end of map engine start-up for the trip report fragment. The map is set up only on
 * success, any other result is logged, and the progress indicator is dismissed in every case.
 */
package app.trip.detail;

import common.util.CommonUtils;

import com.here.android.mpa.common.OnEngineInitListener;

public class TripReportMapEngineInitListener implements OnEngineInitListener
{
    public final TripReportFragment fragment;

    public TripReportMapEngineInitListener(TripReportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEngineInitializationCompleted(Error error)
    {
        if (error == Error.NONE) {
            fragment.initMap();
        } else {
            CommonUtils.logValue("ERROR: Cannot initialize Map Fragment ", error, TripReportFragment.TAG);
        }
        fragment.dismissProgress();
    }
}

/*
 * Dispatches messages arriving on a chosen looper to a trip report fragment. The message code
 * picks the fragment action: a trip list refresh, trajectory plotting, storing analytics, or
 * clearing the map with an optional message dialog. Message codes not handled here are ignored.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dialog.AppUtils;

import com.dalrafen.suzukiconnect.parser.network_beans.ConsolidatedTrajectoryResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import java.util.List;

/**
 * Routes results to the trip report fragment on the given looper's thread, chosen by msg.what.
 */
public class ConsolidatedResponseHandler extends Handler
{
    public final TripReportFragment fragment;

    public ConsolidatedResponseHandler(TripReportFragment fragment, Looper looper)
    {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Code -1001 only rebuilds the trip list and leaves the map untouched.
        if(msg.what == -1001) {
            fragment.populateTripList();
        } else if(msg.what == 1) {
            ConsolidatedTrajectoryResponse response = (ConsolidatedTrajectoryResponse) msg.obj;
            List<ConsolidatedTrajectoryResponse.TrajectoryDetails> tripData = response.getTrajectoryDetailsList();
            // A null or empty trajectory list leaves the current map drawing in place, because the
            // map is cleared only when there is something new to plot.
            if(tripData != null && tripData.size() > 0) {
                fragment.clearMapObjects();
                fragment.plotTrajectories(tripData);
            }
        } else if (msg.what == 211) {
            TripReportFragment.setAnalyticsResponse(fragment, (TripAnalyticsResponse) msg.obj);
        } else if(msg.what == 2) {
            fragment.clearMapObjects();
            fragment.populateTripList();
            if(AppUtils.isFeatureEnabled(TripReportFragment.getHostActivity(fragment))) {
                fragment.showMessageDialog((String) msg.obj);
            }
        }
    }
}

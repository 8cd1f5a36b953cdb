/*
 * Routes messages on the given looper for a TripDetailFragment by their what code, with the
 * payload in message.obj cast per code. Code -1001 stores the trip details and binds them when
 * they are non-null. Code 2 stores the analytics response, fills the behaviour list and then
 * requests the finished trip. Code 1 plots the route from the response's GPS list. Code 212 stores
 * a driving insight response, gives the fragment fresh polyline and marker lists, and plots the
 * behaviours selected in the filter adapter. Other codes are ignored.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.gson_response.FinishedTripSnfResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.DrivingInsightResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * handle Details ui thread specific
 */
public class TripDetailsHandler extends Handler {

    public final TripDetailFragment owner;

    public TripDetailsHandler(TripDetailFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * This method handles switch requests by message code
     *
     * @param message for ui thread handler
     */
    @Override
    public final void handleMessage(Message message) {
        int messageId = message.what;

        if (messageId == -1001) {
            TripDetailFragment.setTripDetails(owner, (LastFiveTripDetails) message.obj);

            if (TripDetailFragment.getTripDetails(owner) != null) {
                owner.bindTripDetails(TripDetailFragment.getTripDetails(owner));
            }
        } else if (messageId == 2) {
            TripDetailFragment.setAnalyticsResponse(owner, ((TripAnalyticsResponse) message.obj));
            owner.populateBehaviourList(TripDetailFragment.getAnalyticsResponse(owner));
            // Requesting the finished trip only after the analytics arrive chains the loads, so
            // the route from code 1 is drawn after the behaviour list is filled.
            owner.fetchFinishedTrip((TripDetailFragment.getTripDetails(owner)));
        } else if (messageId == 1) {
            FinishedTripSnfResponse snfResponse = (FinishedTripSnfResponse) message.obj;
            ArrayList<ArrayList<Double>> gPS = snfResponse.getgPS();
            owner.plotTripRoute(gPS);
        } else if (messageId == 212) {
            DrivingInsightResponse insightResponse = (DrivingInsightResponse) message.obj;
            TripDetailFragment.setInsightResponse(owner, insightResponse);
            // New empty lists replace the fragment's previous ones rather than clearing them, so
            // plotting for this response starts from empty collections.
            List mapPolylines = new ArrayList();
            TripDetailFragment.setRoutePolylines(owner, mapPolylines);

            List markers = new ArrayList();
            TripDetailFragment.setMarkers(owner, markers);

            // The ids are taken from the adapter's current items at this moment, not from the
            // fragment's saved id list.
            ArrayList<String> selectedIds = owner.collectSelectedIds(TripDetailFragment.getFilterAdapter(owner).items);
            TripDetailFragment.plotDrivingBehaviour(owner, selectedIds, TripDetailFragment.getInsightResponse(owner));
        }

    }
}

/*
 * Dispatches trip map results by message code on its looper. -1001 refreshes the trip list and
 * -1002 shows message.obj as an error. The analytics code stores a TripAnalyticsResponse, while
 * 212 stores a driving insight response, resets the polyline and marker lists and redraws insight
 * markers for the selected filter ids. The trip details code plots the GPS route when it has
 * points, otherwise it removes the tracked map objects, trip polyline and markers and shows a
 * toast, and unknown codes are ignored.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.model.gson_response.FinishedTripSnfResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.DrivingInsightResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import java.util.ArrayList;

public class TripResultHandler extends Handler {
    public final TripMapFragment owner;

    public TripResultHandler(TripMapFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == -1001) {
            owner.updateTripList();
            return;
        }
        if (what == -1002) {
            String err = (String) message.obj;
            owner.showErrorDialog(err);
            return;
        }
        if (what != TripMapFragment.RESPONSE_FETCHING_TRIP_DETAILS) {
            if (what == TripMapFragment.ANALYTICS) {
                TripAnalyticsResponse resp = (TripAnalyticsResponse) message.obj;
                TripMapFragment.setAnalyticsResponse(owner, resp);
                return;
            } else {
                // Any code not matched above is dropped here.
                if (what != 212) {
                    return;
                }
                DrivingInsightResponse resp2 = (DrivingInsightResponse) message.obj;
                TripMapFragment.setDrivingInsight(owner, resp2);
                // Fresh empty lists replace the stored ones before drawing, so the new markers are
                // collected into new lists.
                TripMapFragment.setMapPolylines(owner, new ArrayList());
                TripMapFragment.setMarkers(owner, new ArrayList());
                ArrayList insightCodes = owner.getSelectedSubTypeIds(TripMapFragment.getFilterAdapter(owner).items);
                owner.drawInsightMarkers(insightCodes, TripMapFragment.getDrivingInsight(owner));
                return;
            }
        }
        FinishedTripSnfResponse in = (FinishedTripSnfResponse) message.obj;
        ArrayList<ArrayList<Double>> routePlanList = in.getgPS();
        // A null or empty GPS list falls through to the cleanup below.
        if (routePlanList != null && routePlanList.size() > 0) {
            owner.plotRoute(routePlanList);
            return;
        }
        // Cleanup removes the tracked map objects and empties that list, then the trip polyline
        // and vehicle marker, then the car marker when present; each step first checks that the
        // map exists.
        if (TripMapFragment.getMapObjects(owner) != null && TripMapFragment.getMap(owner) != null) {
            TripMapFragment.getMap(owner).removeMapObjects(TripMapFragment.getMapObjects(owner));
            TripMapFragment.getMapObjects(owner).clear();
        }
        owner.clearMapObjects();
        if (TripMapFragment.getMap(owner) != null) {
            TripMapFragment.getMap(owner).removeMapObject(TripMapFragment.getTripPolyline(owner));
            TripMapFragment.getMap(owner).removeMapObject(TripMapFragment.getVehicleMarker(owner));
        }
        if (TripMapFragment.getMap(owner) != null && TripMapFragment.getCarMarker(owner) != null) {
            TripMapFragment.getMap(owner).removeMapObject(TripMapFragment.getCarMarker(owner));
        }
        Toast.makeText(TripMapFragment.getHostActivity(owner), "No data to plot", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Runs actions on the consolidate fragment for messages posted to the looper it was built with,
 * chosen by the message's what code. Code 1 plots the GPS trajectory from a
 * FinishedTripSnfResponse in obj. Code 2 shows the trip list. Code 3 centres the map on the last
 * coordinate at zoom 11. Code 4 shows an error dialog with the String in obj. Any other code is
 * ignored.
 */
package app.trip.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.here.android.mpa.mapping.Map;
import com.dalrafen.suzukiconnect.model.gson_response.FinishedTripSnfResponse;

import java.util.ArrayList;

public class TripSummaryHandler extends Handler {
    public final ConsolidateTripFragment fragment;
    public TripSummaryHandler(ConsolidateTripFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
    @Override public void handleMessage(Message inputMessage) {
        // Use the what field in the message to determine the action to perform
        switch (inputMessage.what) {
            case 1:
                // For code 1, obj must be a FinishedTripSnfResponse, or the cast throws
                // ClassCastException.
                FinishedTripSnfResponse response = (FinishedTripSnfResponse) inputMessage.obj;
                ArrayList<ArrayList<Double>> gpsCoordinates = response.getgPS();
                fragment.plotTrajectory(gpsCoordinates);
                break;
            case 2:
                ConsolidateTripFragment.showTripList(fragment);
                break;
            case 3:
                // With no map yet, code 3 does nothing.
                if (ConsolidateTripFragment.getMap(fragment) != null) {
                    ConsolidateTripFragment.getMap(fragment).setCenter(ConsolidateTripFragment.getLastCoordinate(fragment), Map.Animation.LINEAR);
                    ConsolidateTripFragment.getMap(fragment).setZoomLevel(11.0);
                }
                break;
            case 4:
                // For code 4, obj must be a String.
                String message = (String)inputMessage.obj;    //display error message
                //show the selected error on the screen
                ConsolidateTripFragment.showErrorDialog(fragment, message);
                break;
        }
    }
}

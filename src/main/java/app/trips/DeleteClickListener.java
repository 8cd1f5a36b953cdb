/*
 * Handles a tap on a shared trip's delete icon. It takes the trip id from the trip URL, shows the
 * adapter's progress dialog, asks the app session to delete the shared trip and observes the
 * result with a DeleteTripCallback.
 */
package app.trips;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;

import app.dialog.DebugLog;
import common.util.CommonUtils;

public class DeleteClickListener implements View.OnClickListener {
    /**
     * Position captured when the row was bound; the callback removes that index on success.
     */
    public final int position;
    public final SharedTripAdapter adapter;

    public DeleteClickListener(SharedTripAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DebugLog.logDebug(SharedTripAdapter.TAG, CommonUtils.generateStringBuilder("position :").append(position).toString());
        // The id is the text between the first and second '=': for a URL ending "?id=42" it is
        // "42"; with no '=' the [1] index throws ArrayIndexOutOfBoundsException.
        String tripId = ((SharedTripDetails.UrlDetails) SharedTripAdapter.getTrips(adapter).get(position)).getTripUrl().split("=")[1];
        SharedTripAdapter.showProgressDialog(adapter, SharedTripAdapter.getAppContext(adapter).getResources().getString(R.string.trip_delete_in_progress));
        // The adapter's context is cast to LifecycleOwner to scope the observation, so it throws
        // ClassCastException if that context is not one.
        MConnectApplication.instance.getAppSession().deleteSharedTrip(tripId).observe((LifecycleOwner) SharedTripAdapter.getAppContext(adapter), new DeleteTripCallback(this));
    }
}

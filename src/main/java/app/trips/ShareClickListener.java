/*
 * Shares the tapped row's trip URL as plain text through SharedTripAdapter.shareTrip, reading the
 * holder's position at click time.
 */
package app.trips;

import android.view.View;

import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;

public class ShareClickListener implements View.OnClickListener {
    public final SharedTripAdapter.SharedTripViewHolder holder;
    public final SharedTripAdapter adapter;

    public ShareClickListener(SharedTripAdapter adapter, SharedTripAdapter.SharedTripViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SharedTripAdapter.shareTrip(this.adapter, ((SharedTripDetails.UrlDetails) SharedTripAdapter.getTrips(this.adapter).get(holder.getAdapterPosition())).getTripUrl());
    }
}

/*
 * Makes the tapped shared trip the only selected row and reports it to the adapter's
 * TripSelectionListener.
 */
package app.trips;

import android.view.View;

import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;

public class SelectTripClickListener implements View.OnClickListener {
    public final SharedTripAdapter.SharedTripViewHolder holder;
    public final SharedTripAdapter adapter;

    public SelectTripClickListener(SharedTripAdapter adapter, SharedTripAdapter.SharedTripViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Writes an explicit false for every other row, because onBindViewHolder treats a missing
        // key as selected once the map is non-empty.
        for (int i = 0; i < adapter.trips.size(); i++) {
            if (i == holder.getAdapterPosition()) {
                SharedTripAdapter.getSelectedPositions(adapter).put(i, true);
            } else {
                SharedTripAdapter.getSelectedPositions(adapter).put(i, false);
            }
        }
        // The selection map is updated even with no listener, but the rows are redrawn only when a
        // listener is set.
        if (SharedTripAdapter.getListener(adapter) != null) {
            SharedTripAdapter.getListener(adapter).onTripSelected((SharedTripDetails.UrlDetails) SharedTripAdapter.getTrips(adapter).get(holder.getAdapterPosition()));
            adapter.notifyDataSetChanged();
        }
    }
}

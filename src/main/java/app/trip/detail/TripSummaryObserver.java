/*
 * Passes each non-null Resource it observes to TripDetailFragment.consumeFinishedTrip and ignores
 * null values; any object that is not a Resource fails the cast.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * TripSummaryObserver method
 */
public class TripSummaryObserver implements Observer {
    public final TripDetailFragment owner;

    public TripSummaryObserver(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = ((Resource) obj);

        if (resource != null) {
            owner.consumeFinishedTrip(resource);
        }
    }
}

/*
 * Forwards each non-null Resource it observes to TripDetailFragment.consumeDriverInsight and
 * ignores null values; any object that is not a Resource fails the cast.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * DriverInsight resourceObserver
 */
public class DriverInsightObserver implements Observer {
    public final TripDetailFragment owner;

    public DriverInsightObserver(TripDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = ((Resource) obj);

        if (resource != null) {
            owner.consumeDriverInsight(resource);
        }
    }
}

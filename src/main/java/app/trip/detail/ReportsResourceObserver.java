/*
 * Passes each non-null Resource emitted by the observed data to the report fragment's
 * deliverTripReportResult. Null emissions are ignored.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class ReportsResourceObserver implements Observer {
    public final TripReportFragment fragment;
    public ReportsResourceObserver(TripReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void onChanged(Object o) {
        // Unchecked cast: a value of any other type throws ClassCastException.
        Resource resource = (Resource) o;
        if (resource != null) {
            fragment.deliverTripReportResult(resource);
        }
    }
}

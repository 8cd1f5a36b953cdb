/*
 * Passes each non-null Resource emitted by the observed data to the report fragment's
 * deliverTripReportResult. Null emissions are dropped.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class ReportsDataObserver implements Observer {
    public final TripReportFragment fragment;
    public ReportsDataObserver(TripReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void onChanged(Object o) {
        // Unchecked cast: any value that is not a Resource throws ClassCastException here.
        Resource resource = (Resource) o;
        if (resource != null) {
            fragment.deliverTripReportResult(resource);
        }
    }
}

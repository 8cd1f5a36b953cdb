/*
 * Forwards each non-null Resource emitted by the observed LiveData to
 * TripReportFragment.deliverTrajectoryResult; null emissions are ignored.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

public class TripResourceObserver implements Observer {

    private final TripReportFragment fragment;

    public TripResourceObserver(TripReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {

        Resource result;

        result = (Resource) o;

        if (result != null) {

            fragment.deliverTrajectoryResult(result);
        }
    }
}

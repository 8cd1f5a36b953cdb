/*
 * Forwards each non-null Resource it observes to TripReportDetailFragment.handleTrajectoryResult
 * and skips null values; any object that is not a Resource fails the cast.
 */
package app.trip.detail;

import android.arch.lifecycle.Observer;

import com.dalrafen.suzukiconnect.model.Resource;

/**
 * resultset observer class
 */
public class ReportSummaryObserver implements Observer {
    public final TripReportDetailFragment owner;

    public ReportSummaryObserver(TripReportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = ((Resource) obj);

        if (resource != null) {
            owner.handleTrajectoryResult(resource);
        }
    }
}

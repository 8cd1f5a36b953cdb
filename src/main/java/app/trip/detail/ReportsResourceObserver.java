package app.trip.detail;

import com.dalrafen.suzukiconnect.model.Resource;

public class ReportsResourceObserver implements b.a.b.l {
    public final TripReportFragment fragment;
    public ReportsResourceObserver(TripReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void a(Object o) {
        Resource resource = (Resource) o;
        // Null values are dropped; only a non-null resource reaches deliverTripReportResult.
        if (resource != null) {
            TripReportFragment.deliverTripReportResult(fragment,resource);
        }
    }
}

package app.trip.detail;

import com.dalrafen.suzukiconnect.model.Resource;

public class ReportsDataObserver implements b.a.b.l {
    public final TripReportFragment fragment;
    public ReportsDataObserver(TripReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void a(Object o) {
        Resource resource = (Resource) o;
        if (resource != null) {
            TripReportFragment.deliverTripReportResult(fragment,resource);
        }
    }
}

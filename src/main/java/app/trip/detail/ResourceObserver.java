package app.trip.detail;

import com.dalrafen.suzukiconnect.model.Resource;

public class ResourceObserver implements b.a.b.l {

    public final ConsolidateTripFragment fragment;

    public ResourceObserver(ConsolidateTripFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        Resource resource = (Resource)o;
        // Null updates are ignored; only a non-null resource reaches the handler.
        if (resource != null) {
            ConsolidateTripFragment.handleTripDetailsResultFor(fragment, resource);
        }
    }
}

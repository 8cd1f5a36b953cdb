package app.alert.history;

import b.a.b.l;
import com.dalrafen.suzukiconnect.model.Resource;

public class InitialResourceObserver implements l {
    public final AlertSettingsFragment host;

    public InitialResourceObserver(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void a(Object o) {
        Resource resource = (Resource) o;
        // Acts only while the host is not yet initialized; null emissions are ignored.
        if (!AlertSettingsFragment.isInitialized(this.host) && resource != null) {
            AlertSettingsFragment.initializeResource(this.host, resource);
        }
    }
}

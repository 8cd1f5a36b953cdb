package app.alert.history;

import b.a.b.l;
import com.dalrafen.suzukiconnect.model.Resource;

public class FinalResourceObserver implements l {
    public final AlertSettingsFragment host;

    public FinalResourceObserver(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void a(Object o) {
        Resource resource = (Resource) o;
        // Unlike the other observers, this ignores the initialized flag and forwards every
        // non-null resource.
        if (resource != null) {
            AlertSettingsFragment.finalizeResource(this.host, resource);
        }
    }
}

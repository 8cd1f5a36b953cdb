/*
 * Forwards a non-null Resource to onAlertConfigResponse only while the fragment's reset flag is
 * false; UpdatedResourceObserver handles the case where the flag is true.
 */
package app.alert.history;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.model.Resource;

public class InitialResourceObserver implements Observer {
    public final AlertSettingsFragment host;

    public InitialResourceObserver(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast throws ClassCastException if anything other than a Resource is posted.
        Resource resource = (Resource) o;
        if (!AlertSettingsFragment.isReset(this.host) && resource != null) {
            AlertSettingsFragment.onAlertConfigResponse(this.host, resource);
        }
    }
}

/*
 * Forwards a non-null Resource to onResetAlertResponse only while the fragment's reset flag is
 * true; while it is false, InitialResourceObserver passes config responses on instead.
 */
package app.alert.history;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.model.Resource;

public class UpdatedResourceObserver implements Observer {
    public final AlertSettingsFragment host;

    public UpdatedResourceObserver(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // A null value is ignored, and anything that is not a Resource makes this cast throw.
        Resource resource = (Resource) o;
        if (AlertSettingsFragment.isReset(this.host) && resource != null) {
            AlertSettingsFragment.onResetAlertResponse(this.host, resource);
        }
    }
}

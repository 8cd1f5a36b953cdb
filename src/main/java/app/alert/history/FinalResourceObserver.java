/*
 * Forwards each non-null Resource it receives to onUpdateAlertResponse on the settings fragment;
 * unlike the other two observers, it does not check the fragment's reset flag.
 */
package app.alert.history;

import android.arch.lifecycle.Observer;
import com.dalrafen.suzukiconnect.model.Resource;

public class FinalResourceObserver implements Observer {
    public final AlertSettingsFragment host;

    public FinalResourceObserver(AlertSettingsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (resource != null) {
            AlertSettingsFragment.onUpdateAlertResponse(this.host, resource);
        }
    }
}

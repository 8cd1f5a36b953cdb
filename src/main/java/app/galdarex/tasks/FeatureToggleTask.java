/*
 * Background task that switches one feature on or off by passing the feature's bit and the enabled
 * flag to PositioningControl.toggleFeature, then maps the returned code to a Status.
 */
package app.galdarex.tasks;

import app.model.Feature;
import app.model.Status;
import app.galdarex.background.BackgroundTask;
import com.here.posclient.ext.PositioningControl;

@SuppressWarnings("all")
public class FeatureToggleTask extends BackgroundTask<Status> {
    public final boolean enabled;
    public final Feature feature;

    public FeatureToggleTask(GaldaRexManager galdaRexManager, Feature feature, boolean enabled) {
        this.feature = feature;
        this.enabled = enabled;
    }

    @Override
    public void onException(Exception e) {
        this.result = Status.GeneralError;
    }

    @Override
    public Object call() {
        return Status.fromCode(PositioningControl.toggleFeature(this.feature.bit, this.enabled));
    }
}

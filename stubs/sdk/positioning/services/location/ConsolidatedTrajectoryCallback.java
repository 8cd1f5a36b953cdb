// Compile-only stand-in for the maps SDK's positioning service API: the options diff (ConsolidatedTrajectoryCallback) (only what the SDK's own files in the tree call).
package sdk.positioning.services.location;

import java.util.Collection;

import sdk.positioning.options.PositioningOptions;

public class ConsolidatedTrajectoryCallback {
    public Collection<String> changedOptions;
    public Collection<String> removedOptions;

    public ConsolidatedTrajectoryCallback(PositioningOptions currentOptions, PositioningOptions activeOptions) {
    }
}

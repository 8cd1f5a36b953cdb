// Compile-only stand-in for the maps SDK's positioning service API: the location listener (UpdateAlertCallback) (only what the SDK's own files in the tree call).
package sdk.positioning.services.location;

import android.location.Location;

import sdk.positioning.services.status.LocationError;

public interface UpdateAlertCallback {
    void onLocationChanged(Location location);

    void onLocationRequestFailed(LocationError error);

    void onOptionsChanged(ConsolidatedTrajectoryCallback options);
}

// Compile-only stand-in for the maps SDK's positioning service API: the client-side service (ManualTripCallback) that fans fixes out to its listeners (only what the SDK's own files in the tree call).
package app.positioning.client;

import android.location.Location;

import java.util.Map;

import sdk.positioning.options.PositioningOptions;
import sdk.positioning.services.status.LocationError;

public class ManualTripCallback {
    public Map<?, ListenerEntry> listeners;

    public void onLocationChanged(Location location) {
    }

    public void onLocationRequestFailed(LocationError error) {
    }

    public void onOptionsChanged(PositioningOptions currentOptions, PositioningOptions activeOptions) {
    }

    public static class ListenerEntry {
    }

    public static class ProxyListener extends ListenerEntry {
        public PositioningApi.Callback2 callback;

        public void deliverLocation(Location location) {
        }
    }
}

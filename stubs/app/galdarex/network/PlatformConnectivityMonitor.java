// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: PlatformConnectivityMonitor (only what the SDK's own files in the tree call).
package app.galdarex.network;

import android.content.Context;

public class PlatformConnectivityMonitor implements ConnectivityMonitor {
    public PlatformConnectivityMonitor(Context context) {
    }

    public void startListening(ConnectivityMonitor.Listener listener) {
    }
}

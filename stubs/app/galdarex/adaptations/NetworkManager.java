// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: NetworkManager (only what the SDK's own files in the tree call).
package app.galdarex.adaptations;

import app.galdarex.network.ConnectivityMonitor;

public class NetworkManager {
    public ConnectivityMonitor connectivityMonitor;
    public ConnectivityMonitor.Listener connectivityListener;

    public void close() {
    }
}

// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: ConnectivityMonitor (only what the SDK's own files in the tree call).
package app.galdarex.network;

public interface ConnectivityMonitor {
    interface Listener {
    }
}

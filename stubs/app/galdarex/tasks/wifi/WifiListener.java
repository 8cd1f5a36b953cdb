// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: WifiListener (only what the SDK's own files in the tree call).
package app.galdarex.tasks.wifi;

public interface WifiListener {
    void close();
}

// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: BleListener (only what the SDK's own files in the tree call).
package app.galdarex.tasks.ble;

public interface BleListener {
    void close();
}

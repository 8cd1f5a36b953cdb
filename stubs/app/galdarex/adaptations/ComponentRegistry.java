// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: ComponentRegistry (only what the SDK's own files in the tree call).
package app.galdarex.adaptations;

import app.galdarex.wifi.WifiComponent;

public class ComponentRegistry {
    public void add(WifiComponent component) {
    }

    public void register(Object manager, boolean replace) {
    }

    public void close() {
    }
}

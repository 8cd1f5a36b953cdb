// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: WifiComponent (only what the SDK's own files in the tree call).
package app.galdarex.wifi;

public class WifiComponent {
}

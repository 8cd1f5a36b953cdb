// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: GnssManager (only what the SDK's own files in the tree call).
package app.galdarex.gnss;

public interface GnssManager {
}

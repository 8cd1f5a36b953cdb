// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: CellularListener (only what the SDK's own files in the tree call).
package app.galdarex.tasks.cellular;

public interface CellularListener {
    void close();
}

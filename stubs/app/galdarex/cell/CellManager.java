// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: CellManager (only what the SDK's own files in the tree call).
package app.galdarex.cell;

public interface CellManager {
}

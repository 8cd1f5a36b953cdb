// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: DataCollector (only what the SDK's own files in the tree call).
package app.galdarex.collector;

public class DataCollector {
    public void open() {
    }

    public void close() {
    }
}

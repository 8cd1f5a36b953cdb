// Compile-only stand-in for the native positioning library's model: Feature (only what the SDK's own files in the tree call).
package app.model;

public enum Feature {
    RadioMapDownload, Offline;

    public long bit;
}

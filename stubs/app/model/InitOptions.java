// Compile-only stand-in for the native positioning library's model: InitOptions (only what the SDK's own files in the tree call).
package app.model;

public class InitOptions {
    public long featureMask;
    public int flags;

    public long getFeatureMask() {
        return 0;
    }
}

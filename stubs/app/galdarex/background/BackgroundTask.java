// Compile-only stand-in for the maps SDK's positioning engine adaptation layer: BackgroundTask (only what the SDK's own files in the tree call).
package app.galdarex.background;

public abstract class BackgroundTask<T> {
    public T result;

    public abstract Object call() throws Exception;

    public void onException(Exception exception) {
    }

    public void onError(Error error) {
    }
}

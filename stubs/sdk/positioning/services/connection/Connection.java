// Compile-only stand-in for the maps SDK's positioning service API: Connection (only what the SDK's own files in the tree call).
package sdk.positioning.services.connection;

public interface Connection {
    void connect(Listener listener);

    void disconnect();

    interface Listener {
    }
}

// Compile-only stand-in for the maps SDK's positioning service API: Connectable (only what the SDK's own files in the tree call).
package sdk.positioning.services.connection;

public interface Connectable {
    void connect(ConnectionCallbacks callbacks);

    void disconnect();

    interface ConnectionCallbacks {
        void onConnected();

        void onConnectionFailed();

        void onDisconnected();
    }
}

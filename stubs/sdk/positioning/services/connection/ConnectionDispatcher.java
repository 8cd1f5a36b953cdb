// Compile-only stand-in for the maps SDK's positioning service API: ConnectionDispatcher (only what the SDK's own files in the tree call).
package sdk.positioning.services.connection;

import sdk.positioning.services.Api;

public class ConnectionDispatcher implements Connection.Listener {
    public void onApiConnected(Api<?> api) {
    }

    public void onApiConnectionFailed(Api<?> api) {
    }

    public void onApiDisconnected(Api<?> api) {
    }
}

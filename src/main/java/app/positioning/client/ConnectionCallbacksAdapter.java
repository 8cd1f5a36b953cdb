package app.positioning.client;

import sdk.positioning.services.Api;
import sdk.positioning.services.connection.Connectable;
import sdk.positioning.services.connection.Connection;
import sdk.positioning.services.connection.ConnectionDispatcher;
import sdk.positioning.services.location.MyTripReportCallback;

/**
 * Forwards every connection event to the listener, always tagged with MyTripReportCallback.API.
 * The listener must be a ConnectionDispatcher, or each callback throws ClassCastException.
 */
public class ConnectionCallbacksAdapter implements Connectable.ConnectionCallbacks {
    public final Connection.Listener callbacks;

    public ConnectionCallbacksAdapter(ServiceAdapter service, Connection.Listener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onConnected() {
        Connection.Listener listener = this.callbacks;
        Api<Api.ApiOptions.NoOptions> api = MyTripReportCallback.API;
        ((ConnectionDispatcher) listener).onApiConnected(api);
    }

    @Override
    public void onConnectionFailed() {
        Connection.Listener listener = this.callbacks;
        Api<Api.ApiOptions.NoOptions> api = MyTripReportCallback.API;
        ((ConnectionDispatcher) listener).onApiConnectionFailed(api);
    }

    @Override
    public void onDisconnected() {
        Connection.Listener listener = this.callbacks;
        Api<Api.ApiOptions.NoOptions> api = MyTripReportCallback.API;
        ((ConnectionDispatcher) listener).onApiDisconnected(api);
    }
}

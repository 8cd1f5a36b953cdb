/*
 * Turns the three generic connection events of a Connectable into API-specific calls on a
 * ConnectionDispatcher, each tagged with MyTripReportCallback.API, so ServiceAdapter can pass a
 * Connectable's events on to its listener.
 */
package app.positioning.client;

import sdk.positioning.services.connection.Connectable;
import sdk.positioning.services.connection.Connection;
import sdk.positioning.services.connection.ConnectionDispatcher;
import sdk.positioning.services.location.MyTripReportCallback;

public class ConnectionCallbacksAdapter implements Connectable.ConnectionCallbacks {
    /**
     * Must be a ConnectionDispatcher at runtime, because every callback below casts it and would
     * throw ClassCastException otherwise.
     */
    public final Connection.Listener callbacks;

    public ConnectionCallbacksAdapter(ServiceAdapter service, Connection.Listener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onConnected() {
        ((ConnectionDispatcher) this.callbacks).onApiConnected(MyTripReportCallback.API);
    }

    @Override
    public void onConnectionFailed() {
        ((ConnectionDispatcher) this.callbacks).onApiConnectionFailed(MyTripReportCallback.API);
    }

    @Override
    public void onDisconnected() {
        ((ConnectionDispatcher) this.callbacks).onApiDisconnected(MyTripReportCallback.API);
    }
}

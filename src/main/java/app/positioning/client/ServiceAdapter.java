/*
 * Presents a PositioningApi as a Connection. connect wraps the caller's listener in a
 * ConnectionCallbacksAdapter so the service's events arrive as API-tagged dispatcher calls, and
 * disconnect is passed straight through.
 */
package app.positioning.client;

import sdk.positioning.services.connection.Connection;

public class ServiceAdapter implements Connection {
    public final PositioningApi service;

    public ServiceAdapter(PositioningApi service) {
        this.service = service;
    }

    @Override
    public void connect(Listener callbacks) {
        this.service.connect(new ConnectionCallbacksAdapter(this, callbacks));
    }

    @Override
    public void disconnect() {
        this.service.disconnect();
    }

    public PositioningApi getService() {
        return this.service;
    }
}

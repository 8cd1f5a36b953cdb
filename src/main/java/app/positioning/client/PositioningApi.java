/*
 * Connectable positioning service plus an empty Callback2 marker that ListenerProxy implements.
 */
package app.positioning.client;

import sdk.positioning.services.connection.Connectable;

public interface PositioningApi extends Connectable {
    interface Callback2 {
    }
}

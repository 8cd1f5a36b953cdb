/*
 * Callback interface through which AlertDatabase reports (type, status, object) events.
 */
package app.alerts.storage;

public interface AlertListener {
    void onEvent(int type, int status, Object object);
}

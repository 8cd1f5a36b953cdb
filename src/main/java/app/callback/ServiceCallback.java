/*
 * Callback with a no-argument refresh signal and a text message.
 */
package app.callback;

public interface ServiceCallback {

    void onRefresh();

    void onMessage(String message);
}

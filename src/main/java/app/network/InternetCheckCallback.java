package app.network;

/**
 * Holds the NetworkMonitor that an InternetCheckTask result belongs to.
 */
public class InternetCheckCallback implements ResultCallback<Boolean> {

    public final NetworkMonitor monitor;

    public InternetCheckCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Publishes the probe's result unless a newer probe or unregister replaced this callback.
     */
    @Override
    public void onResult(Boolean result) {
        if (monitor.internetCallback == this) {
            monitor.publishStatus(result);
            if (!result) {
                monitor.notified = true;
            }
        }
    }
}

package app.network;

/**
 * Holds the NetworkMonitor that an InternetCheckTask result belongs to.
 */
public class InternetCheckCallback implements ResultCallback<Boolean> {

    public final NetworkMonitor monitor;

    public InternetCheckCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }
}

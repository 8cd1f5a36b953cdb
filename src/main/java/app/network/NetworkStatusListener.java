/*
 * Receives each internet availability status that NetworkMonitor publishes.
 */
package app.network;

public interface NetworkStatusListener {
	void onInternetStatusChanged(boolean isAvailable);
}

/*
 * Broadcast receiver that turns connectivity broadcasts into availability updates on a
 * NetworkMonitor, which it holds only weakly. A lost connection is published as unavailable at
 * once. An apparent connection starts a probe task instead, and the probe's result reaches the
 * monitor through an InternetCheckCallback that the monitor keeps as its current callback.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Declares no methods; onReceive casts it to NetworkMonitor to reach that class's state.
     */
    interface ReceiverCallback {
    }

    public WeakReference<ReceiverCallback> callbackRef;

    public void setCallback(ReceiverCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // After unregister clears this reference, late broadcasts find null here and are ignored.
        ReceiverCallback callback = this.callbackRef.get();
        if (callback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            // The cast requires the callback to be a NetworkMonitor, which is what addListener
            // passes to setCallback.
            NetworkMonitor networkMonitor = ((NetworkMonitor)callback);
            if (!isConnected) {
                // Publishes "unavailable" unless it was already announced: with notified true and
                // internetAvailable false, repeated disconnect broadcasts are skipped.
                if (!NetworkMonitor.isNotified(networkMonitor) || NetworkMonitor.isInternetAvailable(networkMonitor)) {

                    NetworkMonitor.notifyStatus(networkMonitor, false);
                    NetworkMonitor.setNotified(networkMonitor, true);
                }

            } else {
                // Storing a fresh callback makes any earlier probe's result stale, because
                // InternetCheckCallback publishes only while it is still the monitor's current
                // callback.
                ResultCallback internetCallback = new InternetCheckCallback(networkMonitor);
                NetworkMonitor.setInternetCallback(networkMonitor, internetCallback);
                (new InternetCheckTask(internetCallback)).execute();
            }

        }
    }


}

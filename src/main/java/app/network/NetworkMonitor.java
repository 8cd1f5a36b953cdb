/*
 * Tracks internet availability and passes it on to weakly held NetworkStatusListener objects. init
 * and getInstance create one shared monitor using double-checked locking on lock. The first
 * listener registers a ConnectivityReceiver. From then on, status flows from receiver to probe to
 * InternetCheckCallback to publishStatus and then to every listener that is still alive. When the
 * list empties, whether through removeListener or through pruning in publishStatus, unregister
 * detaches the receiver and drops the pending probe callback. The static helpers let
 * ConnectivityReceiver read and set this state.
 */
package app.network;

import android.content.Context;
import android.content.IntentFilter;

import app.dialog.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkMonitor implements ConnectivityReceiver.ReceiverCallback {
    
    /**
     * The only probe callback whose result counts; it is replaced for each probe and set to null
     * by unregister.
     */
    public ResultCallback<Boolean> internetCallback;
    /**
     * Volatile so the unlocked check in init sees a fully built instance.
     */
    public static volatile NetworkMonitor instance = null;
    public static final Object lock = new Object();
    public final String tag = NetworkStatusListener.class.getCanonicalName();
    public WeakReference<Context> contextRef;
    public ConnectivityReceiver receiver;
    public boolean registered = false;
    /**
     * Last published status, starting as true; addListener replays it to the listeners.
     */
    public boolean internetAvailable = true;
    /**
     * True once "unavailable" has been published, which suppresses repeat offline notices; it is
     * reset when the first listener is added.
     */
    public boolean notified = false;
    /**
     * Weak entries whose listener was collected are pruned during publishStatus and
     * removeListener.
     */
    public List<WeakReference<NetworkStatusListener>> listeners;

    public NetworkMonitor(Context context) {
        // Keeps the application context, which lasts as long as the process, for registering and
        // unregistering the receiver.
        context = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
        this.listeners = new ArrayList<>();
    }

    /**
     * Returns its argument so the caller can store and reuse the same callback.
     */
    public static ResultCallback setInternetCallback(NetworkMonitor monitor, ResultCallback callback) {
        monitor.internetCallback = callback;
        return callback;
    }

    public static boolean isInternetAvailable(NetworkMonitor monitor) {
        return monitor.internetAvailable;
    }

    public static boolean isNotified(NetworkMonitor monitor) {
        return monitor.notified;
    }

    public static void notifyStatus(NetworkMonitor monitor, boolean isAvailable) {
        monitor.publishStatus(isAvailable);
    }

    public static boolean setNotified(NetworkMonitor monitor, boolean notified) {
        monitor.notified = notified;
        return notified;
    }

    /**
     * Throws on a null context even when an instance already exists; otherwise it builds the
     * instance only once.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        } else {
            if (instance == null) {

                synchronized(lock) {
                    if (instance == null) {
                        instance = new NetworkMonitor(context);
                    }
                }
            }

        }
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static NetworkMonitor getInstance(Context context) {
        
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public void addListener(NetworkStatusListener listener) {
        if (listener == null) {
            return;
        }
        // There is no duplicate check: adding the same listener twice creates two entries, and
        // that listener is then notified twice.
        this.listeners.add(new WeakReference(listener));
        // A size of 1 means this is the first listener, so the receiver is registered if it is not
        // already. If the context has been collected, the receiver is skipped but notified is
        // still reset.
        if (this.listeners.size() == 1) {
            Context context = this.contextRef.get();
            if (context != null) {
                if (!this.registered) {
                    this.receiver = new ConnectivityReceiver();
                    this.receiver.setCallback(this);
                    context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    this.registered = true;
                }
            }
            this.notified = false;
        } else {
            // Replays the current status to every listener, including the earlier ones, and not
            // only to the new one.
            this.publishStatus(this.internetAvailable);
        }
    }

    /**
     * Removes the first entry matching this listener and prunes null or collected entries met
     * before it; the loop stops at the match, so a duplicate entry remains.
     */
    public void removeListener(NetworkStatusListener statusListener) {
        if (statusListener == null) {
            return;
        }

        if (this.listeners == null) {
            return;

        }
        Iterator<WeakReference<NetworkStatusListener>> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            WeakReference<NetworkStatusListener> listenerWeakReference = iterator.next();
            if (listenerWeakReference == null) {
                iterator.remove();
                continue;
            }

            NetworkStatusListener listener = listenerWeakReference.get();
            if (listener == null) {
                listenerWeakReference.clear();
                iterator.remove();
                continue;
            }

            if (listener == statusListener) {
                listenerWeakReference.clear();
                iterator.remove();
                break;
            }
        }
        // Removing the last listener stops broadcast delivery.
        if (this.listeners.size() == 0) {
            this.unregister();
        }

    }

    /**
     * Resets the fields even when the context is gone, so the next first listener registers again.
     * Setting internetCallback to null makes a pending probe's result be discarded.
     */
    public final void unregister() {
        Context context = this.contextRef.get();
        if (context != null) {
            if (this.receiver != null) {
                if (this.registered) {

                    try {
                        context.unregisterReceiver(this.receiver);
                    } catch (IllegalArgumentException e) {
                        ;
                    }
                    if (this.receiver.callbackRef != null) {
                        this.receiver.callbackRef.clear();
                    }

                }
            }
        }
        this.receiver = null;
        this.registered = false;
        this.internetCallback = null;
    }

    /**
     * Stores the status, then calls each live listener in list order on the calling thread,
     * pruning dead entries. The outer loop runs only once.
     */
    public final void publishStatus(boolean isRunning) {
        this.internetAvailable = isRunning;
        DebugLog.logDebug(this.tag, "publishInternetAvailabilityStatus : " + isRunning);
        if (this.listeners == null) {
            return;
        }

        Iterator<WeakReference<NetworkStatusListener>> iterator = this.listeners.iterator();
        while(true) {
            while(iterator.hasNext()) {
                WeakReference<NetworkStatusListener> item = iterator.next();
                if (item == null) {
                    iterator.remove();
                } else {
                    NetworkStatusListener listener = item.get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onInternetStatusChanged(isRunning);
                    }
                }
            }
            // If every listener has been collected, the receiver is unregistered just as in
            // removeListener.
            if (this.listeners.size() == 0) {
                this.unregister();
            }
            return;
        }
    }
}

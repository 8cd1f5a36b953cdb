/*
 * Application subclass that installs multidex before anything else runs, stores itself in a static
 * field during onCreate, starts Crashlytics through Fabric and calls AppPrefs.getPrefs. It hands
 * out two lazily built shared objects: a HERE ApplicationContext wrapping the stored instance, and
 * the ApiRepository singleton. getHereContext depends on instance, so it must run after onCreate.
 * On low memory it empties the NetworkMonitor listener list and unregisters the monitor. On
 * terminate it flushes, then releases, the analytics tracker.
 */
package com.dalrafen.suzukiconnect;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.here.android.mpa.common.ApplicationContext;

import app.api.ApiRepository;
import app.network.NetworkMonitor;
import app.network.NetworkStatusListener;
import app.dialog.AppPrefs;
import lib.tracking.core.AnalyticsTracker;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * The type M-Connect application.
 */
public class MConnectApplication extends MultiDexApplication {

    /**
     * Static self reference, assigned in onCreate and null until then.
     */
    public static MConnectApplication instance;
    public static ApplicationContext sHereContext;
    public static boolean isInitialized = false;

    /**
     * Get here context application context.
     *
     * @return the application context
     */
    public static ApplicationContext getHereContext() {
        // Double-checked lazy creation. instance is set in onCreate, so a call before that passes
        // null to ApplicationContext.
        if (sHereContext == null) {
            synchronized (MConnectApplication.class) {
                if (sHereContext == null) {
                    sHereContext = new ApplicationContext(instance);
                    sHereContext.setSdkVersionInCrashStack(true);
                }
            }
        }
        return sHereContext;
    }

    /**
     * Get app session api repository.
     *
     * @return the api repository
     */
    public ApiRepository getAppSession() {
        // Created on first call and reused through ApiRepository.instance afterwards. Unlike
        // getHereContext, this check takes no lock.
        if (ApiRepository.instance == null) {
            ApiRepository.instance = new ApiRepository();
        }
        return ApiRepository.instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate or any other component code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fabric.with(this,new Crashlytics());
        // Called for its side effect only; the returned value is discarded.
        AppPrefs.getPrefs();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        NetworkMonitor nMonitor = NetworkMonitor.getInstance(this);
        List<WeakReference<NetworkStatusListener>> networkStatusListeners = nMonitor.listeners;
        if (networkStatusListeners != null) {
            // Clears each weak reference, null entries included, and removes it through the
            // iterator, so the list ends up empty without a ConcurrentModificationException.
            Iterator<WeakReference<NetworkStatusListener>> it = networkStatusListeners.iterator();
            while (it.hasNext()) {
                WeakReference<NetworkStatusListener> weakRef = it.next();
                if (weakRef != null) {
                    weakRef.clear();
                }
                it.remove();
            }
            // Reached only when the listener list exists.
            nMonitor.unregister();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Pending events are flushed under this source key before release tears the tracker down.
        AnalyticsTracker.getInstance().flush("msil_src_prd");
        AnalyticsTracker.getInstance().release();
    }
}

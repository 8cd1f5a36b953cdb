/*
 * Requests one network-provider location fix and passes its latitude and longitude to the
 * listener. start registers mLocationListener and sets the pending flag. The first update clears
 * the flag, calls the listener and unregisters, while stop unregisters early. start, stop,
 * isPending and the update callback all guard the flag with the instance lock.
 */
package com.here.sdk.analytics.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * {@link LocationRequest} implementation.
 *
 */
// @formatter:off
public class LocationRequestImpl extends LocationRequest /* @formatter:on */ {
    public static final String TAG = LocationRequestImpl.class.getSimpleName();

    public final Context mContext;
    public final LocationRequestListener mListener;
    public final LocationManager mLocationManager;
    /**
     * True from a successful registration in start until the first update or stop; a start while
     * it is true is ignored.
     */
    public boolean mIsPending;

    public LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            synchronized (LocationRequestImpl.this) {
                mIsPending = false;
            }
            // Called outside the lock, after the flag is already cleared.
            mListener.onLocationUpdate(location.getLatitude(), location.getLongitude());

            // a single update is enough
            try {
                // Unregistering errors are dropped because the fix has already been delivered.
                mLocationManager.removeUpdates(mLocationListener);
            } catch (Throwable error) {
                // ignored
            }
        }

        @Override
        public void onStatusChanged(final String provider, int status, final Bundle extras) {
        }

        @Override
        public void onProviderEnabled(final String provider) {
        }

        @Override
        public void onProviderDisabled(final String provider) {
        }
    };

    /**
     * The constructor.
     *
     * @param context   The context to access location services.
     * @param listener  The listener to receive location updates.
     */
    public LocationRequestImpl(final Context context, final LocationRequestListener listener) {

        // Only the application context is kept, so no short-lived context is held.
        mContext = context.getApplicationContext();
        mListener = listener;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public synchronized boolean isPending() {

        return mIsPending;
    }

    /**
     * Starts asynchronous retrieval of the device location from the network provider.
     * Errors, such as a missing permission, are swallowed.
     *
     */
    @Override
    public synchronized void start() {

        if (mIsPending) {
            LogHelpers.isWarnLogMode();
            return;
        }

        try {
            final String provider = LocationManager.NETWORK_PROVIDER;
            // The returned last-known location is discarded; only updates from the registration
            // below reach the listener.
            mLocationManager.getLastKnownLocation(provider);
            // Minimum time 0 and minimum distance 0 ask for the first available update without
            // throttling.
            mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
            // Set only after registration succeeds, so a SecurityException or an absent provider
            // leaves the request not pending.
            mIsPending = true;

        } catch (Throwable error) {
            LogHelpers.isErrorLogMode();
        }
    }

    /**
     * Stops the current asynchronous device location retrieval.
     *
     */
    @Override
    public synchronized void stop() {

        if (!mIsPending) {
            LogHelpers.isWarnLogMode();
            return;
        }
        try {
            mLocationManager.removeUpdates(mLocationListener);
        } catch (Throwable error) {
            LogHelpers.isErrorLogMode();
        }
        // Cleared even when removeUpdates throws, so a later start can register again.
        mIsPending = false;
    }
}

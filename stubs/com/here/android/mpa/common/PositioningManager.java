// Stand-in for the HERE maps SDK's PositioningManager: serves the phone's last known and new fixes from Android's LocationManager.
package com.here.android.mpa.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PositioningManager {
    private static final PositioningManager INSTANCE = new PositioningManager();
    private final List<WeakReference<OnPositionChangedListener>> listeners = new ArrayList<>();
    private LocationMethod method;

    public enum LocationMethod {
        GPS_NETWORK_INDOOR
    }

    public enum LocationStatus {
        AVAILABLE
    }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        /**
         * Never called by this stub, unlike the HERE SDK, which reports fix changes; listeners
         * only get onPositionUpdated, with isMapMatched false.
         */
        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            GeoPosition position = new GeoPosition(new GeoCoordinate(location.getLatitude(), location.getLongitude(), location.getAltitude()));
            for (WeakReference<OnPositionChangedListener> ref : new ArrayList<>(listeners)) {
                OnPositionChangedListener l = ref.get();
                if (l != null) {
                    l.onPositionUpdated(method, position, false);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static PositioningManager getInstance() {
        return INSTANCE;
    }

    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    public void removeListener(OnPositionChangedListener listener) {
        listeners.removeIf(ref -> ref.get() == null || ref.get() == listener);
    }

    /** Reports the last known fix (on the main looper), then each new GPS fix. */
    public boolean start(LocationMethod method) {
        this.method = method;
        LocationManager manager = (LocationManager) MapEngine.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only GPS updates are requested, whatever the method, where the HERE SDK's
        // GPS_NETWORK_INDOOR also uses network and indoor positioning.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            final Location fix = last;
            new android.os.Handler(Looper.getMainLooper()).post(() -> locationListener.onLocationChanged(fix));
        }
        // Always true here, where the HERE SDK returns false when positioning cannot start.
        return true;
    }

    public void stop() {
        ((LocationManager) MapEngine.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }
}

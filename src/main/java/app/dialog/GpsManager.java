/*
 * Keeps one shared location helper that makes sure the GPS provider is on and reports the outcome
 * to a GpsStateListener. turnGpsOn reports at once if the provider is already enabled. Otherwise
 * it asks the Play services SettingsClient to check a prebuilt high-accuracy settings request.
 * GpsSettingsSuccessListener or GpsSettingsFailureListener then handle the asynchronous result,
 * reading context and gpsListener back through the static accessors. Every report this code sends
 * carries true. Two static helpers compare coordinates and check fine-location permission.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;

public class GpsManager {

    public static final String TAG = "d.f.a.k.n";

    public SettingsClient settingsClient;
    /**
     * Built once in the constructor and reused by every turnGpsOn call.
     */
    public LocationSettingsRequest settingsRequest;

    public static GpsManager instance;

    /**
     * Must be an Activity by the time turnGpsOn runs, because it is cast to Activity there and in
     * GpsSettingsFailureListener.
     */
    public Context context;
    public android.location.LocationManager locationManager;

    public GpsStateListener gpsListener;

    public GpsManager(Context context) {
        this.context = context;

        locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        settingsClient = LocationServices.getSettingsClient(context);

        // Uses high accuracy with a 10000 ms interval and a 2000 ms fastest interval, that is 10 s
        // and 2 s. In this class the request only feeds the settings check built below.
        LocationRequest mLocationRequest = new LocationRequest();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(2000L);

        ArrayList<LocationRequest> list = new ArrayList<LocationRequest>();
        list.add(mLocationRequest);

        settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).build();
    }

    public static Context getContext(GpsManager gpsManager) {
        return gpsManager.context;
    }

    public static GpsStateListener getGpsListener(GpsManager gpsManager) {
        return gpsManager.gpsListener;
    }

    /**
     * The first caller's context is kept for the life of the instance. Later calls return that
     * same instance, whatever context they pass.
     */
    public static GpsManager getInstance(Context context) {

        DebugLog.logDebug(TAG, "GPS : getsGpsUtilsInstance : sGpsUtils :" + instance + ", context :" + context);

        if (null == instance) {
            synchronized (GpsManager.class) {
                if (null == instance) {
                    instance = new GpsManager(context);
                }
            }
        }

        return instance;
    }

    public interface GpsStateListener {
        void onGpsStateChanged(boolean gpsState);
    }


    @SuppressWarnings("MissingPermission")
    public void turnGpsOn() {

        // When GPS is already on, the listener is told immediately and no settings check is made.
        if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            DebugLog.logDebug(TAG, "GPS : turnGPSOn : onSuccess : onGpsListener :1" + gpsListener);
            if (null != gpsListener) {
                gpsListener.onGpsStateChanged(true);
            }

        } else {
            Task<LocationSettingsResponse> locationSettingsResponseTask =
                    settingsClient.checkLocationSettings(settingsRequest);

            // Both listeners are registered against the activity, so Play services removes them
            // when that activity stops.
            locationSettingsResponseTask.addOnSuccessListener((Activity) context, new GpsSettingsSuccessListener(this));


            Activity activity = (Activity) (context);
            GpsSettingsFailureListener failureListener = new GpsSettingsFailureListener(this);

            // registers the failure listener bound to the activity's lifecycle
            locationSettingsResponseTask.addOnFailureListener(activity, failureListener);
        }
    }

    /**
     * Returns true when latitude or longitude differs after each value is passed through
     * AppUtils.roundToScale with scale 4. Both must match for false.
     */
    public static boolean coordinatesDiffer(GeoCoordinate coordinate1, GeoCoordinate coordinate2) {
        return AppUtils.roundToScale(coordinate1.getLatitude(), 4) != AppUtils.roundToScale(coordinate2.getLatitude(), 4)
                || AppUtils.roundToScale(coordinate1.getLongitude(), 4) != AppUtils.roundToScale(coordinate2.getLongitude(), 4);
    }

    public void notifyGpsStatus() {

        DebugLog.logDebug(TAG, "GPS :  setGpsStatus : mOnGpsListener :" + gpsListener + ", context :" + context);
        if (null != gpsListener) {
            gpsListener.onGpsStateChanged(true);
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, so a grant of coarse location alone gives false.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}

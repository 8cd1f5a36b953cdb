/*
 * Setup runs through onCreateView. It either initializes the HERE engine, whose listener later
 * calls initMap, or calls initMap at once, then creates the main-looper TrackingHandler and starts
 * a GeocodeThread that hands back its own handler through returnHandler. The trip and position
 * requests made in initMap and startTracking are observed by LiveTrailObserver and
 * VehiclePositionObserver, and the TrackingHandler message sequence then draws geofences and the
 * route and starts tracking. onResume registers AlertReceiver for "newAlertReceived" broadcasts
 * and onPause unregisters it; each alert reload runs AlertsLoaderTask on a new thread. The helpers
 * read routePoints and markerLayer through package-private getters.
 */
package app.vehicle.tracking;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.GeoFence;

import app.registry.ClassNames;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.parking.photo.FindMyCarFragment;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DialogConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Live-tracking screen showing a HERE map with the vehicle's live trip, its geocoded position, an
 * alert marker and a link to parking assist.
 */
public class VehicleTrackingFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener
{
    public TextView addressView;
    public ProgressDialog progressDialog;
    /**
     * Main-looper TrackingHandler. GeocodeHandler posts address results to it through getHandler.
     */
    public Handler handler;
    /**
     * Set from the geocoding thread by returnHandler once that thread's looper is prepared, and
     * null until then.
     */
    public Handler geocodeHandler;
    public Thread thread;
    public BaseActivity activity;
    public MapView mapView;
    /**
     * HERE map that initMap attaches to mapView and that drawRoute draws on. It is separate from
     * mapController, the Google map used for geofences.
     */
    public Map map;
    public GoogleMap mapController;
    /**
     * Google map marker whose icon SmartObjectDrawer sets. While it is null, onResume skips
     * loading alerts.
     */
    public Marker markerLayer;
    public ArrayList<GeoFence> geoFences;
    public ArrayList<GeoCoordinate> routePoints;
    public LinearLayout shareLocationLayout;
    public LinearLayout parkAssistLayout;
    /**
     * Tracks registration so onResume never registers alertReceiver twice without an onPause
     * between.
     */
    public boolean receiverRegistered;
    public BroadcastReceiver alertReceiver = new AlertReceiver(this);
    /**
     * Set in onDestroy. While it is true, park-assist taps skip the analytics event.
     */
    public boolean destroyed = false;
    public OnEngineInitListener engineInitListener = new MapEngineInitListener(this);

    static {
        VehicleTrackingFragment.class.getCanonicalName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null)
            activity = (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Only park-assist taps act here; a tap on shareLocationLayout does nothing in this
        // method.
        if (v != shareLocationLayout && v == parkAssistLayout) {
            if (!destroyed) {
                AppUtils.logAnalyticsEvent(activity, "Initiate", "Parking_Assist", AppPrefs.getString("STORED_VEHICLE_REG_NO", ""));
            }
            AppPrefs.getBoolean("PARKING_ASSIST_SERVER_START_PARK", false);
            AppPrefs.getBoolean("PARKING_ASSIST_MOBILE_PARK", false);

            activity.requestedScreenName = ClassNames.mapFragmentName;
            activity.currentFragment = new FindMyCarFragment();
            activity.replaceScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MConnectApplication.instance);
        mFirebaseAnalytics.setCurrentScreen(activity, "Live Tracking", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_tracking, container, false);
        if (activity == null)
            activity = (BaseActivity) getActivity();

        addressView = rootView.findViewById(R.id.tv_address);

        mapView = rootView.findViewById(R.id.map);
        // The engine instance is process-wide. Once it is initialized, a later view creation
        // attaches the map at once instead of waiting for the init callback.
        if (!MapEngine.isInitialized()) {
            // First call MapEngine.init() before any of rendering  Map View components
            MapEngine.getInstance().init(MConnectApplication.getHereContext(), engineInitListener);
        } else {
            initMap();
        }
        TextView mconnectsecurity_tv_sharedynamicloc = rootView.findViewById(R.id.mconnectsecurity_tv_sharedynamicloc);
        shareLocationLayout = rootView.findViewById(R.id.mconnectsecurity_relativelayout_sharedynamicloc);
        shareLocationLayout.setOnClickListener(this);

        TextView myconnectedcar_tv_parkassist = rootView.findViewById(R.id.myconnectedcar_tv_parkassist);
        parkAssistLayout = rootView.findViewById(R.id.myconnectedcar_relativelayout_parkassist);
        parkAssistLayout.setOnClickListener(this);

        // Created before the geocoding thread starts, so getHandler already returns it when that
        // thread posts address results.
        handler = new TrackingHandler(this, Looper.getMainLooper());
        thread = new GeocodeThread(this);
        thread.start();

        return rootView;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The progress dialog is dismissed so it does not outlive the view. With the references
        // below nulled, drawGeoFences stops at a null mapController and GeocodeHandler skips work
        // when there is no activity.
        dismissProgress();

        map = null;

        thread = null;
        mapController = null;
        activity = null;
        markerLayer = null;

        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();

        MapEngine.getInstance().onPause();

        // activity is still set here, because onPause comes before onDestroyView clears it.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(alertReceiver);
        receiverRegistered = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MapEngine.getInstance().onResume();
        if (mapView != null)
            mapView.onResume();

        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(alertReceiver,
                    new IntentFilter("newAlertReceived"));
            receiverRegistered = true;
        }
        // Alerts are reloaded on each resume, but only once a marker exists to show them.
        if (markerLayer != null)
            loadAlerts();
    }

    void showProgressMessage(String msg) {
        showProgress(msg);
    }

    /**
     * Replaces any dialog already showing, so this method keeps at most one progress dialog
     * visible, and a null text shows "Please wait...". The user cannot cancel it; it closes only
     * through dismissProgress.
     */
    public final void showProgress(String text) {
        dismissProgress();
        this.progressDialog = new ProgressDialog(getContext());
        if (text == null)
            text = "Please wait...";
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public final void loadAlerts() {
        // Each call starts a new thread, so alert broadcasts that arrive close together run as
        // separate loads.
        new Thread(new AlertsLoaderTask(this)).start();
    }

    public final void initMap() {
        // mapView must be set. The route is the vehicle's live trip from the server; its reply
        // sends TrackingHandler message 2, which draws it.
        map = new Map();
        mapView.setMap(map);

        MConnectApplication.instance.getAppSession().fetchLiveTrip(AppPrefs.getString("TCU_DEVICE_IMEI", ""), 0, "")
                .observe(this, new LiveTrailObserver(this));
    }

    void drawRouteOn(List<GeoCoordinate> list) {
        drawRoute(list);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // This Google map is what drawGeoFences draws on. Until this callback sets it,
        // mapController is null and geofence drawing stops at the first shape it reaches.
        mapController = googleMap;
        try {
            mapController.setMapType(1);

            // Ui setup
            mapController.getUiSettings().setZoomControlsEnabled(true);
            mapController.getUiSettings().setCompassEnabled(false);
            mapController.getUiSettings().setMyLocationButtonEnabled(false);

            // Starts framed on DialogConstants.indiaBounds with 50 pixels of padding. If any of
            // this setup fails, the exception is printed and the progress dialog below still
            // appears.
            mapController.moveCamera(CameraUpdateFactory.newLatLngBounds(DialogConstants.indiaBounds, 50));
        } catch (Exception e) {
            e.printStackTrace();
        }

        showProgress("Loading current trip...");
    }

    public void hideProgress() {
        dismissProgress();
    }

    public final void dismissProgress() {
        // Does nothing when no dialog was ever created or the current one is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void drawRoute(List<GeoCoordinate> list) {
        // Centers without animation on the route's first point.
        map.setCenter(list.get(0), Map.Animation.NONE);
        // The whole list becomes one blue polyline of width 12 on the HERE map. An empty list has
        // already failed at list.get(0) above.
        GeoPolyline polyline = new GeoPolyline(list);

        MapPolyline routePath = new MapPolyline(polyline);

        routePath.setLineColor(Color.BLUE);
        routePath.setLineWidth(12);

        map.addMapObject(routePath);
    }

    ArrayList<GeoCoordinate> getRoutePoints() {
        return routePoints;
    }

    void drawGeoFences() {
        // geoFences must be set before message 1 arrives. Only active fences with direction "in"
        // (in any case) are drawn, and types other than rectangle, square or circle are skipped.
        for (GeoFence geoFence : geoFences) {
            if (geoFence.isGeoFenceActive()) {
                if (geoFence.getDirection().equalsIgnoreCase("in")) {
                    String type = geoFence.getGeoFenceType();
                    if (type.equalsIgnoreCase("rectangle") || type.equalsIgnoreCase("square")) {
                        PolygonOptions polygonOptions = new PolygonOptions();
                        // Corners run start-start, start-end, end-end, end-start. A fence from
                        // (10, 20) to (11, 21) gives (10, 20), (10, 21), (11, 21), (11, 20).
                        LatLng[] pts = new LatLng[]{new LatLng(geoFence.getStartLatitude(), geoFence.getStartLongitude()),
                                new LatLng(geoFence.getStartLatitude(), geoFence.getEndLongitude()),
                                new LatLng(geoFence.getEndLatitude(), geoFence.getEndLongitude()),
                                new LatLng(geoFence.getEndLatitude(), geoFence.getStartLongitude())};

                        polygonOptions.add(pts);

                        polygonOptions.strokeColor(Color.RED);

                        // stop drawing once the map is gone
                        if (mapController == null)
                            break;
                        mapController.addPolygon(polygonOptions);
                    } else if (type.equalsIgnoreCase("circle")) {
                        // The circle is centered on the start point, with getRadius as its radius,
                        // which Google Maps reads in meters.
                        LatLng centerPoint = new LatLng(geoFence.getStartLatitude(), geoFence.getStartLongitude());
                        CircleOptions pixelRadius = new CircleOptions();
                        pixelRadius.center(centerPoint);
                        pixelRadius.radius(geoFence.getRadius());
                        pixelRadius.strokeColor(Color.RED);
                        if (mapController == null)
                            break;
                        mapController.addCircle(pixelRadius);
                    }
                }
            }
        }
    }

    /**
     * Keeps the GeocodeThread's handler, which turns the vehicle's position into the address line.
     */
    Handler returnHandler(Handler h) {
        geocodeHandler = h;
        return h;
    }

    Handler getHandler() {
        return handler;
    }

    TextView getAddressView() {
        return addressView;
    }

    Marker getMarkerLayer() {
        return markerLayer;
    }

    BaseActivity getHostActivity() {
        return activity;
    }

    void showTripLoading() {
        showProgress("Loading current trip...");
    }

    /**
     * Handling for message 2304 ends here: the vehicle's current position is fetched for the map
     * and the address line.
     */
    public final void startTracking() {
        MConnectApplication.instance.getAppSession().getVehicleLocation(AppPrefs.getString("TCU_DEVICE_IMEI", ""))
                .observe(this, new VehiclePositionObserver(this));
    }

}

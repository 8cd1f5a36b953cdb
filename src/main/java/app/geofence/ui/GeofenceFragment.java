/*
 * Lets the user view, edit and delete one stored geofence, either a circle or a polygon, on an
 * interactive map. The geofence comes from the host activity in onCreateView. Once the map engine
 * is ready, initializeMap builds the map, asks for the vehicle location and prepares the polygon
 * overlay. The location can be changed by tapping the map, picking an address suggestion, or using
 * the vehicle or device location buttons. For a circle, a seek bar sets the radius. These actions
 * redraw the overlays and update three change flags, which decide whether the update button is
 * enabled. Network results and dialog work are passed as numbered messages to a handler on the
 * main looper, which keeps them on the UI thread.
 */
package app.geofence.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.IconCategory;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolygon;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.search.AutoSuggest;
import com.here.android.mpa.search.AutoSuggestPlace;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest;
import com.here.android.mpa.search.TextAutoSuggestionRequest;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.CreateGeoFenceRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GeoFenceActionRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleLocationResponse;
import com.dalrafen.suzukiconnect.ui.CustomSeekBar;

import app.api.ApiRepository;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.trips.Marker;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.GpsManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fragment is its own listener for the seek bar, the location client, address suggestions,
 * text edits, suggestion results, map gestures, clicks and GPS state. The map-engine init, marker
 * drags, location results and network results go to helper objects that hold a reference back to
 * this fragment.
 */
public class GeofenceFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        AdapterView.OnItemClickListener, TextWatcher, ResultListener<List<AutoSuggest>>,
        MapGesture.OnGestureListener,
        Marker, View.OnClickListener, GpsManager.GpsStateListener {

    public final String logTag = GeofenceFragment.class.getCanonicalName();
    public List<MapObject> mapObjects = new ArrayList<>();
    /**
     * Holds the draggable vertex markers of the polygon being edited, normally one per entry in
     * polyCoordinateList and in the same order. A CopyOnWriteArrayList lets it be iterated while
     * other callbacks add to it or clear it, without a ConcurrentModificationException.
     */
    public List<MapObject> mapMarkerList = new CopyOnWriteArrayList<>();
    public Dialog permissionDialog;
    /**
     * Read only in onTapEvent: while it is false, each polygon tap also sends message 11 to the
     * handler.
     */
    public boolean isPolygonStarted = false;

    /**
     * Zero means no circle has been drawn yet. createCircleOverlay stores the zoom it chose here,
     * and onResume restores the view only when the value is non-zero.
     */
    public double savedZoomLevel = 0.0;
    public GeoPolygon geoPolygon;
    /**
     * Ordered vertices of the polygon being edited. onTapEvent caps it at 12 entries, and the
     * update button refuses to submit fewer than 3.
     */
    public List<GeoCoordinate> polyCoordinateList = new CopyOnWriteArrayList<>();
    public List<AutoSuggestPlace> suggestions;

    public BaseActivity activity;
    public DrawerLayout drawerLayout;
    public RelativeLayout seekBarThumbLayout;
    public Handler handler;
    public RelativeLayout geofenceSeekbarLayout;
    public TextView seekBarProgress, createButton;

    public Dialog deleteDialog;

    public Map map;
    public MapView mapView;
    public MapMarker centerMarker;
    public MapCircle circle;
    public MapPolygon polygon;
    /**
     * Fixed in onCreateView by an exact, case-sensitive match of the stored type against "CIRCLE".
     * POLYGON checks elsewhere ignore case.
     */
    public boolean isCircle;
    /**
     * Used only as a fallback search centre for address suggestions when there is no map.
     */
    public double lastLatitude;
    public double lastLongitude;
    public String geofenceType;
    public GeoCoordinate vehicleCoordinate, deviceLocation;
    public GeoCoordinate mStartGeoCoordinate, mCenterGeoCoordinate;
    public String vehicleAddress, vehicleLocationText, deviceAddress;
    /**
     * Circle radius in metres, the same unit as the seek bar progress. The bubble above the thumb
     * shows progress divided by 1000, that is, kilometres.
     */
    public double radius;
    /**
     * Coordinates sent in the update request. For a circle, start and centre are the chosen point
     * and both end values are -1. For a polygon, the centre is recomputed from the bounding box
     * when the update is sent.
     */
    public double StartLat, EndLat, CenterLat, StartLong, EndLong, CenterLong;
    /**
     * Both are set to -1 whenever a circle is drawn, and are passed unchanged into the update
     * request.
     */
    public float startOffset, endOffset;

    public ImageView vehicleLocationImage, mobileLocationImage, clearPolygonImage;

    public String geofenceLocation;
    public GetGeoFenceResponse geoFenceResponse;
    public AutoCompleteTextView locationInput;
    public EditText geofenceNameInput;
    public CustomSeekBar seekBar;
    public SuggestAdapter searchAdapter;
    /**
     * Each of the three flags records whether one aspect differs from the stored geofence. If any
     * of them is true, the update button is enabled.
     */
    public boolean isAddressChanged;
    public boolean isRadiusChanged;
    public boolean isCoordinateChanged;
    public Toast toast;
    public int messageCount;
    public ProgressDialog progressDialog;
    /**
     * Last radius value taken from the slider, with 1000 as the minimum once a drag ends.
     * createCircleOverlay uses it when the drag finishes.
     */
    public int seekBarValue;
    /**
     * Play services client created by openLocationPicker. Its onConnected callback starts the
     * device-location lookup, and it is disconnected when the view is destroyed.
     */
    public GoogleApiClient locationPicker;
    public boolean mapReady = false;


    /**
     * Handed to MapEngine.init in onCreateView when the engine is not yet initialised.
     */
    public OnEngineInitListener engineInitListener = new MapInitListener(this);
    /**
     * One shared instance, installed on the map view each time a vertex marker is added.
     */
    public MapMarker.OnDragListener markerDragListener = new PolygonMarkerDragListener(this);

    /**
     * The same instance must be passed to both requestLocationUpdates and removeLocationUpdates,
     * or the updates would not be stopped.
     */
    public LocationCallback locationCallback = new DeviceLocationCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_update_geo_fence, container, false);
        setHasOptionsMenu(true);

        // Last coordinates are stored as strings, so they are parsed back here. The literal
        // defaults apply only when nothing is stored yet.
        lastLatitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138)));
        lastLongitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467)));

        // Binding the handler to the main looper lets network and location callbacks send messages
        // that are then handled on the UI thread.
        handler = new MapFragmentHandler(this, Looper.getMainLooper());
        // Kept in step with the update button: each place that enables the button calls
        // setConnected(true), and each place that disables it calls setConnected(false).
        activity.setConnected(false);
        mapView = view.findViewById(R.id.map);
        mobileLocationImage = view.findViewById(R.id.mobile_location_image);
        vehicleLocationImage = view.findViewById(R.id.vehicle_location_image);
        locationInput = view.findViewById(R.id.et_location);
        createButton = view.findViewById(R.id.create_geo_fence_btn);
        seekBar = view.findViewById(R.id.seek_bar_geo_fence);
        View deleteGeofence = view.findViewById(R.id.delete_geo_fence);
        ImageView imgClear = view.findViewById(R.id.img_cross);
        geofenceNameInput = view.findViewById(R.id.et_geofence_name);
        seekBarProgress = view.findViewById(R.id.tv_seek_bar_progress);
        clearPolygonImage = view.findViewById(R.id.clear_custom_polygon_image);
        seekBarThumbLayout = view.findViewById(R.id.seekbar_thumb);
        geofenceSeekbarLayout = view.findViewById(R.id.geofence_seekbar_lyt);

        seekBar.setThumb(activity.getResources().getDrawable(R.drawable.thumb));
        seekBar.setOnSeekBarChangeListener(this);
        // Starts disabled because nothing differs from the stored geofence until one of the change
        // flags is set.
        createButton.setEnabled(false);
        createButton.setBackground(activity.getDrawable(R.drawable.button_grey));

        drawerLayout = activity.getDrawerLayout();
        // Keeps the navigation drawer shut while editing. onDestroyView unlocks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        geoFenceResponse = activity.getGeoFence();
        DebugLog.logDebug(logTag, "initializeUi : geoFenceResponseObject :" + geoFenceResponse.toString());

        if (geoFenceResponse != null) {
            // These fields are filled only when the activity supplies a geofence. Later code reads
            // geoFenceResponse without a null check, so the editing paths depend on it being
            // present.
            isCircle = geoFenceResponse.getGeoFenceType().equals("CIRCLE");
            geofenceType = geoFenceResponse.getGeoFenceType();
            screenTitle = geoFenceResponse.getGeoFenceLabel();
            geofenceNameInput.setText(geoFenceResponse.getGeoFenceLabel());
            geofenceLocation = geoFenceResponse.getGeoFenceLocation();
            locationInput.setText(geoFenceResponse.getGeoFenceLocation());
            mStartGeoCoordinate = new GeoCoordinate(geoFenceResponse.getStartLat(), geoFenceResponse.getStartLong());
            mCenterGeoCoordinate = new GeoCoordinate(geoFenceResponse.getCenterLat(), geoFenceResponse.getCenterLong());
            // A polygon has no radius, so the radius slider is shown only for other types.
            if (!geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON"))
                geofenceSeekbarLayout.setVisibility(View.VISIBLE);
        }
        geofenceNameInput.addTextChangedListener(new GeofenceNameTextWatcher(this));
        // Posting with zero delay runs the radius setup after onCreateView has returned and the
        // handler has finished its current message, not during view creation.
        handler.postDelayed(new UpdateRadiusRunnable(this), 0);
        locationInput.addTextChangedListener(this);
        locationInput.setOnItemClickListener(this);
        vehicleLocationImage.setOnClickListener(this);
        mobileLocationImage.setOnClickListener(this);
        deleteGeofence.setOnClickListener(this);
        createButton.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        clearPolygonImage.setOnClickListener(this);


        // Initialising the engine is asynchronous, and the listener is told when it finishes. If
        // the engine is already up, the map is built at once.
        if (!MapEngine.isInitialized()) {
            MapEngine.getInstance().init(MConnectApplication.getHereContext(),
                    engineInitListener);
        } else {
            initializeMap();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached as BaseActivity, and used for resources, dialogs and location services throughout
        // the fragment.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is already set when onCreateView uses it.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DebugLog.logDebug(logTag, "onProgressChanged::" + progress);

        seekBarValue = progress;

        // The label is made visible and a fade-out animation is started on every change, so it
        // shows briefly while the user drags.
        seekBarThumbLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        seekBarThumbLayout.startAnimation(animation);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, this.seekBar.getId());
        this.seekBar.getSeekBarThumb().getBounds();
        // Maps progress onto the track width without the thumb insets. Example: width 600, thumb
        // offset 20, max 50000 and progress 25000 give val = 25000*560/50000 = 280. The label's
        // left margin then becomes the seek bar x plus 280 plus 10.
        int val = (progress * (this.seekBar.getWidth() - this.seekBar.getThumbOffset() * 2)) / this.seekBar.getMax();
        int pos = (int) (this.seekBar.getX() + val + this.seekBar.getThumbOffset() / 2);
        params.setMargins(pos, 0, 0, 0);
        seekBarThumbLayout.setLayoutParams(params);
        // The "#" pattern rounds to a whole number using the default half-even rule. For example,
        // 2500 shows as "2" and 3500 shows as "4".
        DecimalFormat decimalFormat = new DecimalFormat("#");

        // Below 1000 the label is hidden, which matches the 1000 minimum enforced when a drag
        // ends.
        if (progress < 1000) {
            seekBarThumbLayout.setVisibility(View.GONE);
        } else {
            seekBarThumbLayout.setVisibility(View.VISIBLE);
            seekBarProgress.setText(decimalFormat.format(progress / 1000f));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        DebugLog.logDebug(logTag, "onStartTrackingTouch::");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DebugLog.logDebug(logTag, "onStopTrackingTouch::");

        int progress = seekBar.getProgress();

        // Enforces a 1000 m minimum radius. setProgress also triggers onProgressChanged again,
        // this time with the clamped value.
        if (progress <= 1000) {
            seekBar.setProgress(1000);
            seekBarValue = 1000;
        }

        // The old circle, polygon and centre marker are removed first, so the redraw below does
        // not leave copies on the map.
        if (map != null) {
            map.removeMapObject(circle);
            map.removeMapObject(polygon);
            map.removeMapObject(centerMarker);
        }

        if (isCircle) {
            DebugLog.logDebug(logTag, "isProgressChanged isCircle");
            if (geoFenceResponse != null) {
                // Compares the stored radius, cast to float, with the raw progress that was read
                // before clamping.
                isRadiusChanged = (float) geoFenceResponse.getRadius() != progress;
                if (isAddressChanged || isRadiusChanged || isCoordinateChanged) {
                    DebugLog.logDebug(logTag, "OnDataChange isProgressChanged");
                    activity.setConnected(true);
                    createButton.setEnabled(true);
                    createButton.setBackground(activity.getDrawable(R.drawable.button_blue));
                } else {
                    activity.setConnected(false);
                    createButton.setEnabled(false);
                    createButton.setBackground(activity.getDrawable(R.drawable.button_grey));
                }
                DebugLog.logDebug(logTag, "isProgressChanged mStartGeoCoordinate :" + mStartGeoCoordinate);
                // Redraws around the currently chosen start point using the clamped slider value.
                createCircleOverlay(mStartGeoCoordinate, seekBarValue);
            }
        }
    }

    /**
     * Sets the slider from code. setProgress also notifies onProgressChanged, so seekBarValue and
     * the label end up consistent either way.
     */
    public final void updateSeekBarProgress(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        seekBarValue = progress;

        seekBarProgress.setVisibility(View.VISIBLE);
        DecimalFormat decimalFormat = new DecimalFormat("#");
        if (progress < 1000) {
            seekBarThumbLayout.setVisibility(View.GONE);
        } else {
            seekBarThumbLayout.setVisibility(View.VISIBLE);
            seekBarProgress.setText(decimalFormat.format(progress / 1000f));
        }
    }

    public final void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        // Asks for high-accuracy fixes every 10 seconds. The request is made only if location
        // permission is already granted, otherwise nothing happens.
        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(10 * 1000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (GpsManager.hasLocationPermission(activity))
            LocationServices.getFusedLocationProviderClient(activity).requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public void stopLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(locationCallback);
    }


    @Override
    public void onResume() {
        DebugLog.logDebug(logTag, "onResume");
        super.onResume();
        mapView.onResume();
        MapEngine.getInstance().onResume();

        // Runs only after createCircleOverlay has stored a zoom level. A polygon is fitted to its
        // bounding box, and any other type gets the saved zoom back.
        if (savedZoomLevel!=0.0) {
            if (geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                GeoBoundingBox geoBoundingBox = polygon.getGeoPolygon().getBoundingBox();
                // Converts 100 dp to pixels as an inset on every side. Example: at density 3 the
                // padding is 300 px, so a 1080x1920 map gives a fit rectangle of ViewRect(300,
                // 300, 480, 1320).
                int padding = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
                ViewRect boundingVRect = new ViewRect(padding, padding, map.getWidth()
                        - 2 * padding, map.getHeight() - 2 * padding);

                map.zoomTo(geoBoundingBox, boundingVRect,
                        Map.Animation.NONE, -1f);
            } else {
                map.setZoomLevel(savedZoomLevel);
            }
            map.setCenter(mCenterGeoCoordinate, Map.Animation.NONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides three menu items that do not apply to this screen.
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        menu.findItem(R.id.action_gsm_signal).setVisible(false);
        menu.findItem(R.id.action_information).setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed, updates are stopped and the client is disconnected so that
        // nothing outlives the view. The drawer lock set in onCreateView is then released.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        stopLocationUpdates();
        if (locationPicker != null) {
            locationPicker.disconnect();
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public final void initializeMap() {
        if (MapEngine.isInitialized()) {
            // A new Map object is attached to the view each time this runs. Everything drawn later
            // goes onto this map.
            map = new Map();
            mapView.setMap(map);
            map.setProjectionMode(Map.Projection.MERCATOR);

            Message message = new Message();
            message.what = 7;
            handler.sendMessage(message);
            map.setZoomLevel(11);
            // Registered at the highest priority, so taps reach onTapEvent ahead of lower-priority
            // gesture listeners.
            mapView.getMapGesture().addOnGestureListener(this, Integer.MAX_VALUE, true);

            // Get vehicle location
            getVehicleLocation();

            // The polygon objects are created here, once per map. createPolygon and
            // clearCustomPolygon reuse them rather than allocating new ones.
            geoPolygon = new GeoPolygon();
            polygon = new MapPolygon();
            polygon.setLineColor(Color.RED);
            polygon.setLineWidth(2);
            // A red outline with a fill of alpha 25 out of 255, the same styling as the circle.
            polygon.setFillColor(Color.argb(25, 255, 0, 0));
            triggerPOIExploreRequest();
        }
    }

    public void getVehicleLocation() {

        DebugLog.logDebug(logTag, "getVehicleLocation");
        // When the feature is off, message 5 is sent and no progress dialog or network call is
        // made.
        if (!AppUtils.isFeatureEnabled(activity)) {
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
            return;
        }

        showProgress("Fetching vehicle location...");
        // The device IMEI identifies the vehicle. It is empty when the preference is missing.
        String deviceImeiNumber = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        ApiRepository.getInstance()
                .getVehicleLocation(deviceImeiNumber).observe(this, new MapResourceObserver(this));
    }

    public final void createCircleOverlay(GeoCoordinate geoCoordinate, double radius) {

        // Does nothing until the map exists, a point is known and the radius is positive. Callers
        // remove the previous overlays before calling.
        if (map != null && geoCoordinate != null && radius > 0) {
            this.radius = radius;
            StartLat = geoCoordinate.getLatitude();
            StartLong = geoCoordinate.getLongitude();
            // A circle has no end point or offsets, so -1 fills those request fields.
            EndLat = -1;
            EndLong = -1;
            startOffset = -1;
            endOffset = -1;
            CenterLat = geoCoordinate.getLatitude();
            CenterLong = geoCoordinate.getLongitude();
            mCenterGeoCoordinate = new GeoCoordinate(CenterLat, CenterLong);
            geofenceType = "CIRCLE";
            map.setProjectionMode(Map.Projection.MERCATOR);
            map.setCenter(geoCoordinate, Map.Animation.NONE);

            DebugLog.logDebug(logTag, "Zoom level for Km ::" + radius);
            if (map != null) {
                if (radius > 0) {
                    // The checks run one after another, so at a shared boundary the later range
                    // wins. Examples: 6500 gets 10.7, 20000 gets 9.3 and 25000 gets 9.1. Above
                    // 50000 the zoom is left unchanged.
                    if (radius < 4000) {
                        map.setZoomLevel(12);
                    }
                    if (radius >= 4000 && radius <= 6500) {
                        map.setZoomLevel(11);
                    }
                    if (radius >= 6500 && radius <= 8000) {
                        map.setZoomLevel(10.7);
                    }
                    if (radius >= 8000 && radius <= 10000) {
                        map.setZoomLevel(10.7);
                    }
                    if (radius >= 10000 && radius <= 11500) {
                        map.setZoomLevel(10.4);
                    }
                    if (radius >= 11500 && radius <= 12500) {
                        map.setZoomLevel(10.3);
                    }
                    if (radius >= 12500 && radius <= 13500) {
                        map.setZoomLevel(10.2);
                    }
                    if (radius >= 13500 && radius <= 15000) {
                        map.setZoomLevel(9.9);
                    }

                    if (radius >= 15000 && radius <= 16500) {
                        map.setZoomLevel(9.7);
                    }

                    if (radius >= 16500 && radius <= 17500) {
                        map.setZoomLevel(9.5);
                    }
                    if (radius >= 17500 && radius <= 18500) {
                        map.setZoomLevel(9.3);
                    }
                    if (radius >= 18500 && radius <= 20000) {
                        map.setZoomLevel(9.3);
                    }
                    if (radius > 20000 && radius <= 22000) {
                        map.setZoomLevel(9.3);
                    }
                    if (radius > 22000 && radius <= 24000) {
                        map.setZoomLevel(9.3);
                    }
                    if (radius > 24000 && radius <= 26000) {
                        map.setZoomLevel(9.1);
                    }
                    if (radius > 26000 && radius <= 28000) {
                        map.setZoomLevel(8.9);
                    }
                    if (radius > 28000 && radius <= 30000) {
                        map.setZoomLevel(8.7);
                    }
                    if (radius > 30000 && radius <= 32000) {
                        map.setZoomLevel(8.5);
                    }
                    if (radius > 32000 && radius <= 34000) {
                        map.setZoomLevel(8.3);
                    }
                    if (radius > 34000 && radius <= 36000) {
                        map.setZoomLevel(8.2);
                    }
                    if (radius > 36000 && radius <= 38000) {
                        map.setZoomLevel(8.1);
                    }
                    if (radius > 38000 && radius <= 40000) {
                        map.setZoomLevel(8.0);
                    }
                    if (radius > 40000 && radius <= 45000) {
                        map.setZoomLevel(7.9);
                    }
                    if (radius > 45000 && radius <= 50000) {
                        map.setZoomLevel(7.8);
                    }
                }
            }
            // Remembered so that onResume can restore the same view.
            savedZoomLevel = map.getZoomLevel();
            // The centre marker is added before the circle. circle keeps only the newest
            // MapCircle, which later code removes.
            addCenterMarkerOverlay(geoCoordinate);

            circle = new MapCircle(radius, geoCoordinate);
            circle.setLineColor(Color.RED);
            circle.setFillColor(Color.argb(25, 255, 0, 0));
            circle.setLineWidth(2);
            map.addMapObject(circle);
        }
    }

    public final void addCenterMarkerOverlay(GeoCoordinate geoCoordinate) {
        // centerMarker holds only the newest marker, so callers that move the centre remove the
        // old one first. If the icon cannot be loaded, no marker is added.
        if (map != null && geoCoordinate != null) {
            Image icon = new Image();
            try {
                icon.setImageResource(R.drawable.green_marker);
                centerMarker = new MapMarker(geoCoordinate, icon);
                map.addMapObject(centerMarker);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void addTouchPointMarker(GeoCoordinate geoCoordinate) {
        DebugLog.logDebug(logTag, "createTouchPointMarker : geoCoordinate :" + geoCoordinate + ", map :" + map);
        // Ignores invalid coordinates and taps made before the map exists.
        if (geoCoordinate != null && geoCoordinate.isValid() && map != null) {

            MapMarker mapMarker = new MapMarker();
            Image icon = new Image();

            try {
                icon.setImageResource(R.drawable.trip_end_red_icon);
                mapMarker.setIcon(icon);
                // The title is the marker's index at the time it is added. For example, the third
                // marker is titled "2".
                mapMarker.setTitle(mapMarkerList.size() + "");
                mapMarker.setCoordinate(geoCoordinate);
                mapMarker.setDraggable(true);
                // Draggable without an offset, so the marker stays under the finger. The shared
                // drag listener is re-installed on the map view each time.
                mapMarker.setDraggingOffsetEnabled(false);

                mapView.setMapMarkerDragListener(markerDragListener);
                mapMarkerList.add(mapMarker);
                map.addMapObject(mapMarker);
                DebugLog.logDebug(logTag, "createTouchPointMarker : end mapMarkerList :" + mapMarkerList.size());

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Updates the change flags and enables or disables the create button.
     *
     * @param geoCoordinate original value to compare with
     * @param address       new value
     * @param isCoordinate  whether the coordinate change flag is updated
     * @param isAddress     whether the address change flag is updated
     * @param isRadius      whether a radius change is taken into account
     */
    public final void updateCreateButton(String geoCoordinate, String address, boolean isCoordinate,
                                         boolean isAddress, boolean isRadius) {
        // Compares the stored value in the first argument with the new one. Equal values clear the
        // selected flags and different values set them. Example: stored location "A", new address
        // "B" and isCoordinate true set only isCoordinateChanged.
        if (geoCoordinate.equals(address)) {
            if (isAddress) {
                isAddressChanged = false;
            }
            if (isCoordinate) {
                isCoordinateChanged = false;
            }
            if (isRadius) {
                isRadiusChanged = false;
            }
        } else {
            if (isAddress) {
                isAddressChanged = true;
            }
            if (isCoordinate) {
                isCoordinateChanged = true;
            }
            if (isRadius) {
                isRadiusChanged = true;
            }
        }

        // Passing isRadius=true enables the button whatever the comparison found.
        if (isAddressChanged || isRadiusChanged || isCoordinateChanged || isRadius) {
            DebugLog.logDebug(logTag, "OnDataChange isLayoutUpdated");
            activity.setConnected(true);
            createButton.setEnabled(true);
            createButton.setBackground(activity.getDrawable(R.drawable.button_blue));
        } else {
            activity.setConnected(false);
            createButton.setEnabled(false);
            createButton.setBackground(activity.getDrawable(R.drawable.button_grey));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int reason) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Reached after openLocationPicker connects. It starts the permission, GPS and
        // last-location sequence.
        startLocationService();
    }

    public void onMultiFingerManipulationStart() {

    }

    public void onMultiFingerManipulationEnd() {

    }

    public boolean onDoubleTapEvent(PointF pointF) {
        return false;
    }

    /**
     * Synchronized with the other synchronized editing methods, so a tap cannot interleave with
     * clearCustomPolygon or openLocationPicker.
     */
    public synchronized boolean onTapEvent(PointF p) {
        DebugLog.logDebug("++++", " Map onTapEvent :");
        GeoCoordinate geoCoordinate = map.pixelToGeo(p);
        // Every tap becomes the new start point, whatever the geofence type.
        mStartGeoCoordinate = geoCoordinate;
        if (geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
            // Allows up to 12 vertices: the tap that brings the count from 11 to 12 is accepted,
            // and later taps send the limit message instead.
            if (polyCoordinateList.size() < 12) {
                DebugLog.logDebug(logTag, " Map onTapEvent :" + geoCoordinate);
                // A point equal to an existing vertex is ignored, so a double tap on the same spot
                // does not add a zero-length edge.
                if (geoCoordinate != null && geoCoordinate.isValid() && !polyCoordinateList.contains(geoCoordinate)) {
                    polyCoordinateList.add(geoCoordinate);
                    addTouchPointMarker(geoCoordinate);
                    // Rebuilds the outline from the full list after each new vertex. Fewer than 3
                    // vertices show markers only.
                    createPolygon();
                }
                if (!isPolygonStarted) {
                    handler.sendEmptyMessage(11);
                }
            } else {
                Message msg = Message.obtain();
                msg.obj = activity.getResources().getString(R.string.limit_for_polygon_geofence_vertices_text);
                msg.what = 10;
                handler.sendMessage(msg);
            }
        } else {
            if (map != null) {
                map.removeMapObject(circle);
                map.removeMapObject(polygon);
                map.removeMapObject(centerMarker);
            }
            // For non-polygon types the reverse geocode runs asynchronously with the coordinate
            // flag, and the circle is redrawn at the tap with the current radius.
            reverseGeocodeCoordinate(geoCoordinate, true);
            handler.sendEmptyMessage(9);
            triggerPOIExploreRequest();
            if (isCircle) {
                createCircleOverlay(geoCoordinate, radius);
            }
        }
        // Returns false so the tap is not reported as consumed by this listener.
        return false;
    }

    public boolean onLongPressEvent(PointF pointF) {
        DebugLog.logDebug(logTag, "onLongPressEvent");
        return false;
    }

    public void onLongPressRelease() {
        DebugLog.logDebug(logTag, "onLongPressRelease");
    }

    public boolean onTwoFingerTapEvent(PointF pointF) {
        return false;
    }

    public boolean onPinchZoomEvent(float v, PointF pointF) {
        return false;

    }

    public void onPinchLocked() {

    }

    public boolean onRotateEvent(float v) {
        return false;

    }

    public void onRotateLocked() {

    }

    public boolean onTiltEvent(float v) {
        return false;

    }

    public void onPanStart() {

    }

    public void onPanEnd() {

    }

    @Override
    public boolean onMapObjectsSelected(List<ViewObject> list) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used by requestLocationPermission. Permission is checked again
        // before the location sequence starts.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (GpsManager.hasLocationPermission(activity)) {
                    startLocationService();
                }
            } else {
                Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 101 the rationale dialog is closed and the location sequence is retried,
        // whatever resultCode is.
        if (requestCode == 101) {
            if (permissionDialog != null)
                permissionDialog.dismiss();
            startLocationService();
        }
    }

    public final void startLocationService() {
        DebugLog.logDebug(logTag, "startLocationService");
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(activity);

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(2 * 1000L);

        GpsManager gpsManager = GpsManager.getInstance(activity);
        // Registering this fragment means onGpsStateChanged starts periodic updates once GPS is
        // switched on.
        gpsManager.gpsListener = this;
        gpsManager.turnGpsOn();

        if (GpsManager.hasLocationPermission(activity)) {
            // The last known fix is read only with permission, and LastLocationSuccessListener
            // receives it. Without permission, the permission flow runs instead.
            locationClient.getLastLocation().addOnSuccessListener(new LastLocationSuccessListener(this));
        } else {
            requestLocationPermission();
        }
    }

    public final void requestLocationPermission() {
        // If the user has already declined once, an explanatory dialog is shown first and its
        // button continues the flow. Otherwise the system prompt appears directly with code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (activity != null && !activity.isFinishing()) {
                permissionDialog = DialogFactory.createOneButtonDialog(activity,
                        getResources().getString(R.string.permission_required_access_fine_location),
                        getResources().getString(R.string.button_ok_caps), new PermissionClickListener(this));
                permissionDialog.show();
            }
        } else {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Suggestion queries run only once the map exists. This method also fires for text set
        // from code, such as the vehicle or device address, so those changes also trigger a query.
        if (map != null) {
            AppUtils.logAnalyticsEvent(activity, "User taps on reverse geo code functionality to find address on edit geofence ",
                    "SConnect_Android_Geofence_AddressBarOnEdit", "Geofence");
            String actualText = editable.toString();
            TextAutoSuggestionRequest request = null;
            try {
                GeoCoordinate location = new GeoCoordinate(lastLatitude, lastLongitude, 0.0);
                if (map != null) {
                    // Suggestions are ranked around the current map centre, and onCompleted
                    // receives the results.
                    request = new TextAutoSuggestionRequest(actualText).setSearchCenter(map.getCenter());
                } else {
                    request = new TextAutoSuggestionRequest(actualText).setSearchCenter(location);
                }
                triggerPOIExploreRequest();

                request.execute(this);

            } catch (IllegalArgumentException e) {
                DebugLog.logDebug(logTag, "IllegalArgumentException");
            }
        }
    }

    public final void reverseGeocodeCoordinate(GeoCoordinate geoCoordinate, boolean isCoordinate) {
        // The answer arrives asynchronously at ReverseGeocodeListener, which is told whether the
        // coordinate flag applies.
        new ReverseGeocodeRequest(geoCoordinate).execute(new ReverseGeocodeListener(this, isCoordinate));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
        // position indexes into suggestions, so the list must be in the same order as the items
        // shown in the dropdown.
        if (suggestions != null && suggestions.size() > 0) {

            GeoCoordinate geoCoordinate = suggestions.get(position).getPosition();
            DebugLog.logDebug(logTag, "showGeoFenceOnUi : geofence type :" +
                    geoFenceResponse.getGeoFenceType() + ", polygon coordinates :" +
                    geoFenceResponse.getPolygonCoordinates());
            mStartGeoCoordinate = geoCoordinate;
            if (isCircle) {
                if (map != null) {
                    map.removeMapObject(circle);
                    map.removeMapObjects(mapMarkerList);
                    map.removeMapObject(polygon);
                    map.removeMapObject(centerMarker);
                }
                // A circle is redrawn at the chosen place using the stored geofence radius, not
                // the current slider value.
                createCircleOverlay(geoCoordinate, geoFenceResponse.getRadius());

            } else if (geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                // For a polygon only the centre marker moves, with an animated pan. The vertices
                // that were drawn stay unchanged.
                if (map != null) {
                    map.removeMapObject(circle);
                    map.removeMapObject(centerMarker);
                    map.setCenter(geoCoordinate, Map.Animation.BOW);

                }
                addCenterMarkerOverlay(geoCoordinate);
            }
            // The place came from a search, so neither the vehicle nor the device icon is
            // highlighted.
            vehicleLocationImage.setImageResource(R.drawable.car_icon_white);
            mobileLocationImage.setImageResource(R.drawable.mobile_icon_white);
        }
    }

    @Override
    public void onCompleted(List<AutoSuggest> autoSuggests, ErrorCode errorCode) {
        // On any error code the previous suggestion list is kept and nothing is posted.
        if (errorCode == ErrorCode.NONE) {
            suggestions = new ArrayList<>();
            // Create a list of suggestions, add only AutoSuggestPlace objects
            // as those represent Places.
            for (int i = 0; i < autoSuggests.size(); i++) {
                if (autoSuggests.get(i) instanceof AutoSuggestPlace) {
                    AutoSuggestPlace place = (AutoSuggestPlace) autoSuggests.get(i);
                    DebugLog.logDebug(logTag, "Discovery results tittle :: " + place.getTitle());
                    DebugLog.logDebug(logTag, "Discovery results Vicinity :: " + place.getVicinity());
                    DebugLog.logDebug(logTag, "Discovery results Lat long :: " + place.getPosition().getLatitude() + "  " + place.getPosition().getLongitude());
                    suggestions.add(place);
                }
            }
            List<AutoSuggestPlace> finalSuggestions = suggestions;
            // The result callback may arrive off the UI thread, so the adapter update is posted to
            // the UI thread.
            activity.runOnUiThread(new UpdateSuggestionsRunnable(this, finalSuggestions));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_location_image:
                // Without permission the permission flow runs. Otherwise a new location client
                // connects, and onConnected then reads the device location.
                if (!GpsManager.hasLocationPermission(activity)) {
                    requestLocationPermission();
                } else {
                    openLocationPicker();
                }
                break;
            case R.id.vehicle_location_image:
                vehicleLocationImage.setImageResource(R.drawable.car_icon_blue);
                mobileLocationImage.setImageResource(R.drawable.mobile_icon_white);
                if (vehicleCoordinate != null) {
                    mStartGeoCoordinate = vehicleCoordinate;
                    // Newlines in the stored vehicle address are removed, because the input field
                    // holds a single line.
                    locationInput.setText(vehicleLocationText != null ? vehicleLocationText
                            .replaceAll("\\n", "") : "");
                    locationInput.dismissDropDown();
                    DebugLog.logDebug(logTag, " imgVehicleLocation.setOnClickL isLayoutUpdated");
                    // Updates only the coordinate flag, comparing the stored location text with
                    // the vehicle address.
                    updateCreateButton(geofenceLocation, vehicleAddress, true, false, false);
                    double veh_clon = vehicleCoordinate.getLatitude();
                    double veh_clan = vehicleCoordinate.getLongitude();
                    GeoCoordinate geoCoordinate = new GeoCoordinate(veh_clon, veh_clan);

                    if (map != null) {
                        map.removeMapObject(circle);
                        map.removeMapObject(polygon);
                        map.removeMapObject(centerMarker);
                    }
                    mStartGeoCoordinate = geoCoordinate;
                    if (isCircle) {
                        createCircleOverlay(geoCoordinate, radius);

                    } else if (geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                        // A polygon cannot be moved as a whole, so choosing the vehicle location
                        // removes all vertices and leaves only a centre marker.
                        clearCustomPolygon(true);
                        addCenterMarkerOverlay(geoCoordinate);
                        map.setCenter(geoCoordinate, Map.Animation.NONE);
                    }
                    triggerPOIExploreRequest();
                } else {
                    Message msg = Message.obtain();
                    msg.what = 10;
                    msg.obj = activity.getResources().getString(R.string.error_vehicle_location_not_available);
                    handler.sendMessage(msg);
                }
                break;
            case R.id.create_geo_fence_btn:
                String GeofenceName = geofenceNameInput.getText().toString();
                // Submission goes ahead when the name is not blank.
                boolean isNameChanged = GeofenceName == null || !GeofenceName.trim().isEmpty();
                if (isNameChanged) {
                    AppUtils.logAnalyticsEvent(activity, "User taps on edit geofence, changes details and then taps on update",
                            "SConnect_Android_Geofence_Edit", "Geofence");
                    List<Double[]> doubles = new ArrayList<>();
                    if (geofenceType.equalsIgnoreCase("POLYGON")) {

                        // At least 3 vertices are required, otherwise a toast is shown and nothing
                        // is sent.
                        if (polyCoordinateList.size() < 3) {
                            Toast.makeText(activity, activity.getResources()
                                    .getString(R.string.minimum_limit_for_polygon_geofence_vertices_text),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Markers are rebuilt from polyCoordinateList so that their count and
                        // order match the vertices being submitted.
                        map.removeMapObjects(mapMarkerList);
                        mapMarkerList.clear();

                        for (GeoCoordinate geoCoordinate : polyCoordinateList) {
                            addTouchPointMarker(geoCoordinate);
                        }
                        // The request centre for a polygon is the centre of its bounding box.
                        CenterLat = polygon.getGeoPolygon().getBoundingBox().getCenter().getLatitude();
                        CenterLong = polygon.getGeoPolygon().getBoundingBox().getCenter().getLongitude();
                        doubles = createArrayFromList(polyCoordinateList);
                    }
                    // These locals take a snapshot of the current circle or polygon fields for the
                    // request. For a circle, doubles stays empty.
                    double centerLat = CenterLat;
                    double centerLong = CenterLong;
                    double startLat = StartLat;
                    double startLong = StartLong;
                    double endLat = EndLat;
                    double endLong = EndLong;
                    String geoState = geoFenceResponse.isActive();
                    double geoRadius = radius;
                    String geoTag = geofenceNameInput.getText().toString();
                    String geoType = geofenceType;
                    int geoId = geoFenceResponse.getGeoFenceId();

                    showProgress("Updating Geofence...");

                    String mobileNumber = AppPrefs.getString("STORED_USER_MOBILE_NUMBER", "");
                    String vehicleUserId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
                    String deviceImeiNumber = AppPrefs.getString("TCU_DEVICE_IMEI", "");
                    float geoStartOffset = startOffset;
                    float geoEndOffset = endOffset;

                    CreateGeoFenceRequest request = new CreateGeoFenceRequest(mobileNumber, vehicleUserId,
                            centerLat, centerLong, startLat, startLong, endLat, endLong, geoState,
                            geoRadius, geoTag, geoType, geoStartOffset, geoEndOffset, "Y", geoId,
                            deviceImeiNumber, doubles);
                    ApiRepository.getInstance()
                            .createGeoFence(request).observe(this, new CreateGeofenceCallback(this));
                } else {
                    Toast.makeText(activity, "Please enter a geofence name", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_geo_fence:
                if (geoFenceResponse != null) {
                    // A dialog must not be shown on a finishing activity. The confirmation
                    // listener receives the geofence id to delete.
                    if (activity == null || activity.isFinishing())
                        return;
                    String deleteGeoFenceMessage =
                            activity.getResources().getString(R.string.delete_geofence_confirmation_text);
                    int geoFenceId = geoFenceResponse.getGeoFenceId();
                    if (activity == null || activity.isFinishing())
                        return;
                    deleteDialog = DialogFactory.createTwoButtonDialog(activity, deleteGeoFenceMessage,
                            "OK",
                            new DismissWithTypeListener(this, geoFenceId),
                            new DismissClickListener(this));
                    deleteDialog.show();
                }
                break;
            case R.id.img_cross:
                locationInput.setText("");
                DebugLog.logDebug(logTag, " img_clear.setOnClick isLayoutUpdated");
                // Clearing the field sets the coordinate flag unless the stored location was
                // itself empty.
                updateCreateButton(geofenceLocation, "", true, false, false);
                break;
            case R.id.clear_custom_polygon_image:
                DebugLog.logDebug(logTag, "clear_custom_polygon_image");
                // false keeps the centre marker and removes only the vertices, markers and
                // outlines.
                clearCustomPolygon(false);
                break;
            default:
                break;
        }
    }

    public void setLocationMarkerAndAddress() {
        // Runs only once both the device coordinate and its address are known. Until then the user
        // sees a toast asking them to wait.
        if (deviceLocation != null && deviceAddress != null) {
            vehicleLocationImage.setImageResource(R.drawable.car_icon_white);
            mobileLocationImage.setImageResource(R.drawable.mobile_icon_blue);
            locationInput.setText(deviceAddress.replaceAll("\\n", ""));
            locationInput.dismissDropDown();
            DebugLog.logDebug(logTag, " imgMobileLocation.setOnClick isLayoutUpdated");
            // Updates only the coordinate flag, comparing the stored location text with the device
            // address.
            updateCreateButton(geofenceLocation, deviceAddress, true, false, false);

            GeoCoordinate location = deviceLocation;
            DebugLog.logDebug(logTag, "setLocationMarkerAndAddress : location :" + location);

            if (map != null) {
                map.removeMapObject(circle);
                map.removeMapObject(polygon);
                map.removeMapObject(centerMarker);
            }

            mStartGeoCoordinate = location;
            if (isCircle) {
                createCircleOverlay(location, radius);
            } else if (geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                // As with the vehicle button, a polygon is reset to just a centre marker at the
                // device location.
                clearCustomPolygon(true);
                addCenterMarkerOverlay(location);
                if (map != null) {
                    map.setCenter(location, Map.Animation.NONE);
                }
            }
            triggerPOIExploreRequest();
        } else {
            Toast.makeText(activity, "Fetching Device Location", Toast.LENGTH_SHORT).show();
        }
    }

    public void resetLocationIcons() {
        vehicleLocationImage.setImageResource(R.drawable.car_icon_white);
        mobileLocationImage.setImageResource(R.drawable.mobile_icon_white);
    }


    @Override
    public void onPause() {
        DebugLog.logDebug(logTag, "onPause");
        // The map engine and view follow the fragment lifecycle, matching the onResume calls.
        MapEngine.getInstance().onPause();
        if (mapView != null) {
            mapView.onPause();
        }

        if (map != null) {
            if (mapObjects != null && mapObjects.isEmpty()) {
                map.removeMapObjects(mapObjects);
                mapObjects.clear();
            }
        }
        super.onPause();
    }

    // Asks the handler to show the progress dialog with the given message
    public final void showProgress(String message) {
        Message msg = Message.obtain();
        msg.what = 8;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public void showProgressDialog(String message) {
        if (activity != null && !activity.isFinishing()) {
            // A new dialog is created on each call. It cannot be cancelled, so it stays until
            // dismissProgressDialog runs.
            progressDialog = new ProgressDialog(activity);
            String progressMessage = message == null ? "Please wait..." : message;
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onGpsStateChanged(boolean gpsState) {

        // Periodic updates start only when GPS is on and permission is granted.
        if (gpsState && GpsManager.hasLocationPermission(activity)) {
            requestLocationUpdates();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The slider value as text.
     */
    public static String formatRadius(GeofenceFragment fragment, SeekBar seekBar) {
        // Returns the raw progress in metres, not the kilometre figure shown in the label. For
        // example, 2500 gives "2500".
        return String.valueOf(seekBar.getProgress());
    }

    public final List<Double[]> createArrayFromList(List<GeoCoordinate> geocoordinateList) {
        List<Double[]> temp;
        temp = new ArrayList<>(geocoordinateList.size());

        DebugLog.logDebug(logTag, "createArrayFromList : geocoordinateList :" + geocoordinateList);

        boolean isClockWise = AppUtils.isPolygonClockwise(geocoordinateList);
        DebugLog.logDebug(logTag, "is polygon clockwise :" + isClockWise);

        // Any type other than POLYGON gets an empty list.
        if (geofenceType.equalsIgnoreCase("POLYGON")) {
            for (GeoCoordinate geoCoordinate : geocoordinateList) {

                DebugLog.logDebug(logTag, "createArrayFromList : geoCoordinate :" + geoCoordinate);
                // Each vertex becomes a [longitude, latitude] pair rounded to 5 decimals. US
                // symbols guarantee a '.' separator, so parseDouble works under any device locale.
                // Example: 77.2294678 becomes 77.22947.
                Double[] values = {Double.parseDouble(new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US)).format(geoCoordinate.getLongitude())),
                        Double.parseDouble(new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US)).format(geoCoordinate.getLatitude()))};

                boolean isEquals = false;
                for (final Double[] doubles : temp) {

                    // Pairs that become equal after rounding are dropped, so two taps a few
                    // centimetres apart give one vertex.
                    if (Arrays.equals(doubles, values)) {
                        isEquals = true;
                        break;
                    }
                }
                if (!isEquals) {
                    // For a clockwise input each pair is inserted at the front, which reverses the
                    // order. Example: A, B, C becomes C, B, A. Otherwise the input order is kept.
                    if (isClockWise) {
                        temp.add(0, values);
                    } else {
                        temp.add(values);
                    }
                }
            }

            for (final Double[] doubles : temp) {
                DebugLog.logDebug(logTag, " array :" + Arrays.toString(doubles));
            }
        }

        return temp;
    }

    public final void createPolygon() {
        DebugLog.logDebug(logTag, "createPolygon : polyCoordinateList :" + polyCoordinateList.size());
        // Marks the geofence as a polygon and rebuilds the outline from scratch each time, reusing
        // the same polygon object.
        if (map != null && polyCoordinateList != null) {
            geofenceType = "POLYGON";
            DebugLog.logDebug(logTag, "createPolygon : mapMarkerList :" + mapMarkerList.size());
            map.removeMapObject(polygon);
            geoPolygon.clear();

            // When no markers exist, for example after stored vertices have been loaded, one
            // marker is recreated per vertex.
            if (mapMarkerList.isEmpty()) {
                for (GeoCoordinate coordinate : polyCoordinateList) {
                    addTouchPointMarker(coordinate);
                }
            }

            if (polyCoordinateList.size() > 2) {
                try {
                    geoPolygon.add(polyCoordinateList);
                    polygon.setGeoPolygon(geoPolygon);
                } catch (IllegalArgumentException iae) {
                    DebugLog.logDebug(logTag, "createPolygon : Illegal Argument Exception : iae " + iae.getMessage());

                    polyCoordinateList.clear();
                    polyCoordinateList.addAll(geoPolygon.getSortedPolygon().getAllPoints());
                    DebugLog.logDebug(logTag, "createPolygon : sorted polyCoordinateList" + polyCoordinateList);
                    createPolygon();
                    List<MapObject> tempMapMarkerList = new ArrayList<>(mapMarkerList);
                    mapMarkerList.clear();
                    for (GeoCoordinate geoCoordinate : polyCoordinateList) {
                        addTouchPointMarker(geoCoordinate);
                    }
                    map.removeMapObjects(tempMapMarkerList);
                    DebugLog.logDebug(logTag, "createPolygon : tempMapMarkerList :: " + tempMapMarkerList.size());
                }

                map.addMapObject(polygon);
            }
        }
    }


    public final void handleDeleteResponse(Resource<GenericResponse> resource) {
        // With no response body, the error message from the Resource is shown through message 10.
        if (resource.data != null) {
            if (resource.data.getResponseCode() == 200) {
                Toast.makeText(activity, "Geofence deleted successfully", Toast.LENGTH_SHORT).show();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = resource.data.getMsg();
                handler.sendMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = resource.message;
            handler.sendMessage(msg);
        }
        // The progress dialog is dismissed whatever the outcome.
        dismissProgressDialog();
    }

    public final void handleUpdateResponse(Resource<GenericResponse> resource) {
        if (resource.data != null) {
            if (resource.data.getResponseCode() == 200) {
                Toast.makeText(activity, "Geofence updated successfully", Toast.LENGTH_SHORT).show();
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = resource.data.getMsg();
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 10;
            msg.obj = resource.message;
            handler.sendMessage(msg);
        }
        // Unlike the delete handler, this one does not dismiss the dialog itself and ends by
        // sending message 12 on every path.
        handler.sendEmptyMessage(12);
    }

    public final void handleVehicleLocationResponse(Resource<GetVehicleLocationResponse> resource) {
        if (resource.data != null) {
            // On a 200 response the payload goes to the handler as message 3. Any other code, or a
            // missing body, sends message 5.
            if (resource.data.getResponseCode() == 200) {
                Message message = new Message();
                message.obj = resource.data.getData();
                message.what = 3;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        }
        dismissProgressDialog();
    }

    public final void triggerPOIExploreRequest() {
        DebugLog.logDebug(logTag, "triggerPOIExploreRequest : map :" + map);
        if (map != null) {
            // Only switches on map icons of all categories, and changes nothing else, so calling
            // it again is harmless.
            map.setCartoMarkersVisible(IconCategory.ALL, /* visible= */true);
        }
    }


    public final void getAddressFromLocation(Location location) {
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            try {
                // Geocoder.getFromLocation blocks while it looks up the address, on whatever
                // thread calls this method.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    // Builds "subLocality,adminArea,country". A missing part is written as the
                    // text "null" by string concatenation. If the lookup fails or finds nothing,
                    // the previous deviceAddress is kept.
                    deviceAddress = addresses.get(0).getSubLocality() + ","
                            + addresses.get(0).getAdminArea() + ","
                            + addresses.get(0).getCountryName();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public GeoCoordinate getLastGeoCoordinate() {
        String latitude = AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", "");
        String longitude = AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", "");
        // Both preferences must hold numeric strings. Otherwise Double.parseDouble throws
        // NumberFormatException.
        return new GeoCoordinate(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    public synchronized void openLocationPicker() {
        if (locationPicker != null) {
            // Any earlier client is disconnected so that only one connection at a time reports to
            // onConnected.
            locationPicker.disconnect();
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        locationPicker = builder.build();
        locationPicker.connect();
    }

    /**
     * Resets the polygon being edited. The argument decides whether the centre marker goes as
     * well.
     */
    public final synchronized void clearCustomPolygon(boolean isClearMapMarker) {
        DebugLog.logDebug(logTag, "clearCustomPolygon : clearMapMarker :" + isClearMapMarker);
        if (map != null) {
            map.removeMapObject(circle);
            map.removeMapObject(polygon);
            if (isClearMapMarker)
                map.removeMapObject(centerMarker);
            polyCoordinateList.clear();
            geoPolygon.clear();

            if (mapMarkerList != null && !mapMarkerList.isEmpty()) {
                map.removeMapObjects(mapMarkerList);
                mapMarkerList.clear();
            }

            DebugLog.logDebug(logTag, "clearCustomPolygon end : mapMarkerList :" + mapMarkerList + ", polyCoordinateList :" + polyCoordinateList);
        }
    }

    public void deleteGeofence(String msg, int geoFenceId) {
        showProgress(activity.getResources().getString(R.string.deleting_geofence_progress_text));
        String vehicleUserId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // The customer number is stored as a long and sent as text. It is "0" when missing.
        String mobileNumber = String.valueOf(AppPrefs.getLong("VEHICLE_CUSTOMER_MOBILE_NUMBER", 0L));
        String deviceImeiNumber = AppPrefs.getString("TCU_DEVICE_IMEI", "");

        GeoFenceActionRequest request = new GeoFenceActionRequest(mobileNumber, vehicleUserId, msg, geoFenceId, deviceImeiNumber);
        // msg is passed through as the action in the request, and DeleteGeofenceCallback receives
        // the result.
        ApiRepository.getInstance()
                .performGeoFenceAction(request).observe(this, new DeleteGeofenceCallback(this));
    }

    public void createCustomPolygon(GeoCoordinate geoCoordinate, List<Double[]> latLongList) {

        DebugLog.logDebug(logTag, "createCustomPolygon : geoCoordinate :" + geoCoordinate);

        if (map != null) {
            clearPolygonImage.setVisibility(View.VISIBLE);
            geofenceType = "POLYGON";
            if (geoCoordinate != null) {
                map.setCenter(geoCoordinate, Map.Animation.NONE);
                addCenterMarkerOverlay(geoCoordinate);
            }

            // Stored vertices are appended to polyCoordinateList without clearing it, and drawn in
            // one createPolygon call.
            if (!latLongList.isEmpty()) {
                // Stored points are [longitude, latitude]
                for (int i = 0; i <= latLongList.size() - 1; i++) {
                    polyCoordinateList.add(new GeoCoordinate(latLongList.get(i)[1],
                            latLongList.get(i)[0], 0.0));
                }
                createPolygon();
            }

            // A stored polygon is framed by its bounding box with 100 dp padding, the same fit as
            // in onResume.
            if (geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                GeoBoundingBox geoBoundingBox = polygon.getGeoPolygon().getBoundingBox();
                int padding = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
                ViewRect boundingVRect = new ViewRect(padding, padding, map.getWidth()
                        - 2 * padding, map.getHeight() - 2 * padding);

                map.zoomTo(geoBoundingBox, boundingVRect,
                        Map.Animation.NONE, -1f);
            }
        }
    }
}

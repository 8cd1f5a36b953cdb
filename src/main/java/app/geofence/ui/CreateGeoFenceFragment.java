/*
 * A map screen where the user defines a geofence and submits it to ApiRepository.createGeoFence. A
 * geofence is either a circle around a chosen point, with its radius taken from the seek bar, or a
 * polygon of up to 12 tapped vertices. The centre can come from the vehicle location fetched on
 * load, from the device location through Google Play services, from a reverse-geocoded map tap, or
 * from an autosuggestion picked in the location field. The mode flags circleMode and polygonMode,
 * together with the shared fields selectedCoordinate, radius, geofenceType and polygonVertexList,
 * decide what each redraw puts on the HERE map and what onClick sends. Much of the UI work is
 * posted as numbered messages to the handler created in onCreateView. The map must exist before
 * drawing, since nearly every overlay method does nothing while map is null.
 */
package app.geofence.ui;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.IconCategory;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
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
import com.dalrafen.suzukiconnect.model.GetVehicleLocation;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.CreateGeoFenceRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleLocationResponse;
import com.dalrafen.suzukiconnect.ui.CustomSeekBar;
import com.dalrafen.suzukiconnect.ui.tutorial.TutorialActivity;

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

public class CreateGeoFenceFragment extends BaseFragment
    implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MapGesture.OnGestureListener,
    TextWatcher, AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    ResultListener<List<AutoSuggest>>, Marker, GpsManager.GpsStateListener {
	public GetVehicleLocation vehicleLocation;
	public CustomSeekBar radiusSeekBar;
	public RelativeLayout seekBarLayout;
	public TextView seekBarProgress;
	public EditText geofenceNameInput;
	/**
	 * Circle centre as last drawn by createCircleOverlay; onClick sends it as the geofence
	 * coordinate even in polygon mode, where it keeps whatever the last circle set.
	 */
	public double circleLatitude;
	public double circleLongitude;
	/**
	 * createCircleOverlay sets both previous coordinates to -1, and onClick sends them unchanged.
	 */
	public double previousLatitude;
	public double previousLongitude;
	/**
	 * Centre sent with the request: the circle centre in circle mode, or the centre of the
	 * polygon's bounding box, computed in onClick, in polygon mode.
	 */
	public double centerLatitude;
	public double centerLongitude;
	/**
	 * Active circle radius in metres; onStopTrackingTouch sets it to -1 in polygon mode, and
	 * onClick refuses a non-polygon geofence while it is negative.
	 */
	public double radius;
	/**
	 * Sent as the minimum and maximum radius; every circle draw and every seek-bar release sets
	 * both to -1.
	 */
	public float currentMinRadius;
	public float currentMaxRadius;
	public SuggestAdapter geocodeHolder;
	/**
	 * Only AutoSuggestPlace results from the last successful search; onItemClick indexes into it
	 * by the clicked row position.
	 */
	public List<AutoSuggestPlace> placeSuggestions;
	/**
	 * Gate for afterTextChanged: when false, text changes only close the dropdown, so programmatic
	 * setText calls do not start a search.
	 */
	public boolean suggestionsEnabled;
	public GoogleApiClient googleApiClient;
	public ProgressDialog progressDialog;
	public Dialog permissionDialog;
	public ImageView vehicleLocationImage;
	public ImageView clearPolygonImage;
	public double lastLatitude;
	public double lastLongitude;
	public Dialog pausedDialog;
	public RelativeLayout seekBarThumbLayout;
	public ImageView circleImage;
	public ImageView polygonImage;
	public GeoPolygon polygon;
	public MapView mapView;
	public BaseActivity activity;
	public Map map;
	public Toast toast;
	public MapCircle circle;
	public Handler handler;
	public String currentAddress;
	public MenuItem tutorialMenuItem;
	public String vehicleAddress;
	/**
	 * Only read and written through the static bridges below; nothing in this class itself uses
	 * it.
	 */
	public int pendingCount;
	public MapMarker centerMarker;
	public DrawerLayout drawerLayout;
	public MapPolygon polygonOverlay;
	public AutoCompleteTextView locationInput;
	public Toast currentToast;
	public TextView createButton;
	public ImageView mobileLocationImage;
	public GeoCoordinate selectedCoordinate;
	/**
	 * Either CIRCLE or POLYGON, set by createCircleOverlay and createPolygonMarkers; onClick
	 * branches on it when building the request.
	 */
	public String geofenceType;
	/**
	 * Device location and its geocoded text; setLocationMarkerAndAddress needs both to be non-null
	 * before it acts.
	 */
	public GeoCoordinate locationCoordinate;
	public String locationAddress;
	public final String logTag = CreateGeoFenceFragment.class.getCanonicalName();
	/**
	 * onClick's shape buttons always set these two flags to opposite values, so exactly one mode
	 * is active at a time.
	 */
	public boolean circleMode = true;
	public boolean polygonMode = false;
	/**
	 * Initial seek-bar progress and circle radius. onProgressChanged compares progress with
	 * minRadius (5000), so the create button starts disabled until the slider moves.
	 */
	public int seekBarValue = 5000;
	public double defaultRadius = 5000.0;
	public float minRadius = 5000.0f;
	public float maxRadius = 7000.0f;
	/**
	 * Remembered map objects for onPause.
	 */
	public List<MapObject> pausedMapObjects = new ArrayList<>();
	/**
	 * Copy-on-write lists, so loops over markers and vertices see a stable snapshot even while
	 * taps, drags or clears modify the list.
	 */
	public List<MapObject> touchMarkers = new CopyOnWriteArrayList<>();
	public List<GeoCoordinate> polygonVertexList = new CopyOnWriteArrayList<>();
	/**
	 * Which location icon is active; a map tap clears both flags.
	 */
	public boolean mobileLocationMode = false;
	public boolean vehicleLocationMode = true;
	public boolean permissionRequested = false;
	/**
	 * Listener objects built once with this fragment, so each registration and removal uses the
	 * same instance; stopLocationUpdates removes locationCallback by identity.
	 */
	public OnEngineInitListener engineInitListener = new CreateGeoFenceEngineInitListener(this);
	public LocationCallback locationCallback = new CurrentLocationCallback(this);
	public MapMarker.OnDragListener markerDragListener = new MarkerDragListener(this);

	/**
	 * Static bridges taking the fragment as their first argument. Each one reads a field, stores
	 * one and returns the stored value, or calls an instance method; none adds logic beyond the
	 * few commented separately.
	 */
	public static Dialog getPermissionDialog(CreateGeoFenceFragment fragment) {
		return fragment.permissionDialog;
	}

	public static List<GeoCoordinate> getPolygonVertexList(CreateGeoFenceFragment fragment) {
		return fragment.polygonVertexList;
	}

	public static int getPendingCount(CreateGeoFenceFragment fragment) {
		return fragment.pendingCount;
	}

	public static GeoPolygon getPolygon(CreateGeoFenceFragment fragment) {
		return fragment.polygon;
	}

	public static Toast getCurrentToast(CreateGeoFenceFragment fragment) {
		return fragment.currentToast;
	}

	public static boolean isPermissionRequested(CreateGeoFenceFragment fragment) {
		return fragment.permissionRequested;
	}

	public static String getLogTag(CreateGeoFenceFragment fragment) {
		return fragment.logTag;
	}

	public static RelativeLayout getSeekBarLayout(CreateGeoFenceFragment fragment) {
		return fragment.seekBarLayout;
	}

	public static void invokeRequestLocationUpdatesWithClient(CreateGeoFenceFragment fragment) {
		fragment.requestLocationUpdatesWithClient();
	}

	public static Handler getHandler(CreateGeoFenceFragment fragment) {
		return fragment.handler;
	}

	public static boolean isCircleMode(CreateGeoFenceFragment fragment) {
		return fragment.circleMode;
	}

	public static Map getMap(CreateGeoFenceFragment fragment) {
		return fragment.map;
	}

	public static void invokeUpdateCreateButtonState(CreateGeoFenceFragment fragment, String currentAddress, String addressToSet) {
		fragment.updateCreateButtonState(currentAddress, addressToSet);
	}

	public static MapPolygon getPolygonOverlay(CreateGeoFenceFragment fragment) {
		return fragment.polygonOverlay;
	}

	public static MapMarker getCenterMarker(CreateGeoFenceFragment fragment) {
		return fragment.centerMarker;
	}

	public static double getRadius(CreateGeoFenceFragment fragment) {
		return fragment.radius;
	}

	public static double getDefaultRadius(CreateGeoFenceFragment fragment) {
		return fragment.defaultRadius;
	}

	public static boolean isPolygonMode(CreateGeoFenceFragment fragment) {
		return fragment.polygonMode;
	}

	public static MapCircle getCircle(CreateGeoFenceFragment fragment) {
		return fragment.circle;
	}

	public static void invokeCreatePolygonMarkers(CreateGeoFenceFragment fragment) {
		fragment.createPolygonMarkers();
	}

	public static void invokeInitMapView(CreateGeoFenceFragment fragment) {
		fragment.initMapView();
	}

	public static boolean isMobileLocationMode(CreateGeoFenceFragment fragment) {
		return fragment.mobileLocationMode;
	}

	public static void invokeDismissProgressDialogIfShowing(CreateGeoFenceFragment fragment) {
		fragment.dismissProgressDialogIfShowing();
	}

	public static ImageView getVehicleLocationImage(CreateGeoFenceFragment fragment) {
		return fragment.vehicleLocationImage;
	}

	public static ImageView getMobileLocationImage(CreateGeoFenceFragment fragment) {
		return fragment.mobileLocationImage;
	}

	public static boolean isVehicleLocationMode(CreateGeoFenceFragment fragment) {
		return fragment.vehicleLocationMode;
	}

	public static SuggestAdapter getGeocodeHolder(CreateGeoFenceFragment fragment) {
		return fragment.geocodeHolder;
	}

	public static void invokeRequestVehicleLocationData(CreateGeoFenceFragment fragment) {
		fragment.requestVehicleLocationData();
	}

	public static double getLastLatitude(CreateGeoFenceFragment fragment) {
		return fragment.lastLatitude;
	}

	public static double getLastLongitude(CreateGeoFenceFragment fragment) {
		return fragment.lastLongitude;
	}

	public static MapView getMapView(CreateGeoFenceFragment fragment) {
		return fragment.mapView;
	}

	public static List getTouchMarkers(CreateGeoFenceFragment fragment) {
		return fragment.touchMarkers;
	}

	/**
	 * Unregisters the same locationCallback that requestLocationUpdatesWithClient registered,
	 * stopping continuous device updates.
	 */
	public static void stopLocationUpdates(CreateGeoFenceFragment fragment) {
		LocationServices.getFusedLocationProviderClient(fragment.activity).removeLocationUpdates(fragment.locationCallback);
	}

	public static void invokeShowCartoMarkersOverlay(CreateGeoFenceFragment fragment) {
		fragment.showCartoMarkersOverlay();
	}

	/**
	 * Applies the device location as the geofence centre. In polygon mode, drawn vertices are
	 * discarded first. The input text is set with suggestionsEnabled already false so
	 * afterTextChanged closes the dropdown instead of searching. All overlays and touch markers
	 * are then removed and only the shape for the current mode is redrawn at the new point.
	 */
	public static void setLocationMarkerAndAddress(CreateGeoFenceFragment fragment) {
		if (fragment.polygonMode && !fragment.polygonVertexList.isEmpty()) {
			fragment.clearCustomPolygon(false, true);
		}
		if (fragment.locationCoordinate != null && fragment.locationAddress != null) {
			fragment.suggestionsEnabled = false;
			fragment.mobileLocationImage.setImageDrawable(fragment.activity.getResources()
					.getDrawable(R.drawable.mobile_icon_blue, fragment.activity.getTheme()));
			fragment.vehicleLocationImage.setImageDrawable(fragment.activity.getResources()
					.getDrawable(R.drawable.car_icon_white, fragment.activity.getTheme()));
			String address = fragment.locationAddress;
			GeoCoordinate coordinate = fragment.locationCoordinate;
			DebugLog.logDebug(fragment.logTag, "setLocationMarkerAndAddress ");
			fragment.locationInput.setText(address);
			// Enables the create button only when the new address differs from currentAddress, for
			// example a stored address "A" against a new "B".
			fragment.updateCreateButtonState(fragment.currentAddress, address);
			fragment.selectedCoordinate = coordinate;
			if (fragment.map != null) {
				fragment.map.removeMapObject(fragment.circle);
				fragment.map.removeMapObject(fragment.polygonOverlay);
				fragment.map.removeMapObject(fragment.centerMarker);
				fragment.map.removeMapObjects(fragment.touchMarkers);
				fragment.touchMarkers.clear();
				// The circle keeps the current radius rather than the default, so a slider value
				// chosen earlier survives the move.
				if (fragment.circleMode) {
					fragment.createCircleOverlay(coordinate, fragment.radius);
				}
				if (fragment.polygonMode) {
					fragment.addCenterMarkerOverlay(coordinate);
				}
				fragment.showCartoMarkersOverlay();
				// Centres on the stored field, which holds the same value as the local coordinate.
				fragment.map.setCenter(fragment.locationCoordinate, Map.Animation.NONE);
			}
		} else {
			// Either the coordinate or the address has not arrived yet, so the user is told the
			// location is still loading.
			Toast.makeText(fragment.activity,
					fragment.activity.getResources().getString(R.string.create_geofence_loading_location),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static GoogleApiClient getGoogleApiClient(CreateGeoFenceFragment fragment) {
		return fragment.googleApiClient;
	}

	public static BaseActivity getBaseActivity(CreateGeoFenceFragment fragment) {
		return fragment.activity;
	}

	/**
	 * Setters return the value they stored, so a caller can assign and use it in one expression.
	 */
	public static GeoCoordinate setLocationCoordinate(CreateGeoFenceFragment fragment, GeoCoordinate locationCoordinate) {
		fragment.locationCoordinate = locationCoordinate;
		return locationCoordinate;
	}

	/**
	 * Cancels any earlier toast first so messages replace each other instead of queuing. The new
	 * toast is shown only while the activity is alive; otherwise it is dropped and the field reset
	 * to null.
	 */
	public static void showToast(CreateGeoFenceFragment fragment, String text) {
		if (fragment.toast != null) {
			fragment.toast.cancel();
			fragment.toast = null;
		}
		fragment.toast = Toast.makeText(fragment.activity, text, Toast.LENGTH_SHORT);
		Activity activity = fragment.activity;
		if (activity != null && !activity.isFinishing()) {
			fragment.toast.show();
		} else {
			fragment.toast.cancel();
			fragment.toast = null;
		}
	}

	public static void invokeAddTouchPointMarker(CreateGeoFenceFragment fragment, GeoCoordinate coordinate) {
		fragment.addTouchPointMarker(coordinate);
	}

	public static void invokeCreateCircleOverlay(CreateGeoFenceFragment fragment, GeoCoordinate coordinate, double radius) {
		fragment.createCircleOverlay(coordinate, radius);
	}

	public static void invokeOnVehicleLocationResult(CreateGeoFenceFragment fragment, Resource resource) {
		fragment.onVehicleLocationResult(resource);
	}

	public static String setVehicleAddress(CreateGeoFenceFragment fragment, String vehicleAddress) {
		fragment.vehicleAddress = vehicleAddress;
		return vehicleAddress;
	}

	public static void invokeAddCenterMarkerOverlay(CreateGeoFenceFragment fragment, GeoCoordinate coordinate) {
		fragment.addCenterMarkerOverlay(coordinate);
	}

	/**
	 * Builds a fresh non-cancelable dialog on each call and stores it in progressDialog, which
	 * dismissProgressDialogIfShowing later closes. A null msg falls back to the generic wait text,
	 * and nothing is shown once the activity is finishing.
	 */
	public static void showProgressDialog(CreateGeoFenceFragment fragment, String msg) {
		Activity activity = fragment.activity;
		if (activity != null && !activity.isFinishing()) {
			fragment.progressDialog = new ProgressDialog(fragment.activity);
			String message = msg == null ? fragment.activity.getResources().getString(R.string.please_wait_msg) : msg;
			fragment.progressDialog.setMessage(message);
			fragment.progressDialog.setCancelable(false);
			fragment.progressDialog.show();
		}
	}

	public static void invokeShowLocationCoordinates(CreateGeoFenceFragment fragment, double latitude, double longitude) {
		fragment.showLocationCoordinates(latitude, longitude);
	}

	/**
	 * Puts both location icons back in their unselected white state.
	 */
	public static void resetLocationIcons(CreateGeoFenceFragment fragment) {
		fragment.vehicleLocationImage.setImageDrawable(fragment.activity.getResources()
				.getDrawable(R.drawable.car_icon_white, fragment.activity.getTheme()));
		fragment.mobileLocationImage.setImageDrawable(fragment.activity.getResources()
				.getDrawable(R.drawable.mobile_icon_white, fragment.activity.getTheme()));
	}

	public static String setCurrentAddress(CreateGeoFenceFragment fragment, String currentAddress) {
		fragment.currentAddress = currentAddress;
		return currentAddress;
	}

	public static SuggestAdapter setGeocodeHolder(CreateGeoFenceFragment fragment, SuggestAdapter geocodeHolder) {
		fragment.geocodeHolder = geocodeHolder;
		return geocodeHolder;
	}

	public static AutoCompleteTextView getLocationInput(CreateGeoFenceFragment fragment) {
		return fragment.locationInput;
	}

	public static GetVehicleLocation setVehicleLocation(CreateGeoFenceFragment fragment, GetVehicleLocation vehicleLocation) {
		fragment.vehicleLocation = vehicleLocation;
		return vehicleLocation;
	}

	public static void invokeReverseGeocodeCoordinate(CreateGeoFenceFragment fragment, GeoCoordinate coordinate, boolean encodeState) {
		fragment.reverseGeocodeCoordinate(coordinate, encodeState);
	}

	public static void invokeOnCreateGeoFenceResult(CreateGeoFenceFragment fragment, Resource resource) {
		fragment.onCreateGeoFenceResult(resource);
	}

	public static int setPendingCount(CreateGeoFenceFragment fragment, int pendingCount) {
		fragment.pendingCount = pendingCount;
		return pendingCount;
	}

	public static Toast setCurrentToast(CreateGeoFenceFragment fragment, Toast currentToast) {
		fragment.currentToast = currentToast;
		return currentToast;
	}

	public static boolean setPermissionRequested(CreateGeoFenceFragment fragment, boolean permissionRequested) {
		fragment.permissionRequested = permissionRequested;
		return permissionRequested;
	}

	public static void invokeSetLocationOnMap(CreateGeoFenceFragment fragment, Location location) {
		fragment.setLocationOnMap(location);
	}

	/**
	 * Returns its coordinate argument unchanged and ignores the fragment.
	 */
	public static GeoCoordinate passThroughCoordinate(CreateGeoFenceFragment fragment, GeoCoordinate coordinate) {
		return coordinate;
	}

	/**
	 * Builds the screen. It restores the last coordinate from preferences, where it is stored as a
	 * string with fixed fallbacks. It locks the navigation drawer closed, which onDestroyView
	 * undoes, and starts with the create button disabled. It wires every listener to this fragment
	 * and then either starts the map engine or, if the engine is already initialised, builds the
	 * map and fetches the vehicle location at once.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_create_geo_fence, container, false);
		setHasOptionsMenu(true);
		lastLatitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138)));
		lastLongitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467)));
		mapView = view.findViewById(R.id.map);
		createButton = view.findViewById(R.id.create_geo_fence_btn);
		circleImage = view.findViewById(R.id.img_geofence_circle);
		polygonImage = view.findViewById(R.id.img_geofence_polygon);
		ImageView img_cross = view.findViewById(R.id.img_cross);
		locationInput = view.findViewById(R.id.et_location);
		geofenceNameInput = view.findViewById(R.id.et_geofence_name);
		seekBarLayout = view.findViewById(R.id.geofence_seekbar_lyt);
		radiusSeekBar = view.findViewById(R.id.seek_bar_geo_fence);
		seekBarThumbLayout = view.findViewById(R.id.seekbar_thumb);
		seekBarProgress = view.findViewById(R.id.tv_seek_bar_progress);
		mobileLocationImage = view.findViewById(R.id.mobile_location_image);
		vehicleLocationImage = view.findViewById(R.id.vehicle_location_image);
		clearPolygonImage = view.findViewById(R.id.clear_custom_polygon_image);
		// activity is already set here because onAttach runs before onCreateView.
		drawerLayout = activity.getDrawerLayout();
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		createButton.setEnabled(false);
		createButton.setBackground(activity.getDrawable(R.drawable.button_grey));

		currentMinRadius = minRadius;
		currentMaxRadius = maxRadius;
		// Label text is progress divided by 1000 and formatted with the pattern "#", which shows
		// whole numbers only: 5000 gives "5", and 6500 gives "6" under the default half-even
		// rounding.
		radiusSeekBar.setProgress(seekBarValue);

		int value = seekBarValue;
		seekBarValue = value;
		seekBarProgress.setVisibility(View.VISIBLE);
		DecimalFormat formatter = new DecimalFormat("#");
		if (value < 1000) {
			seekBarThumbLayout.setVisibility(View.GONE);
		} else {
			seekBarThumbLayout.setVisibility(View.VISIBLE);
			seekBarProgress.setText(formatter.format((float) value / 1000));
		}
		seekBarProgress.setVisibility(View.VISIBLE);
		radiusSeekBar.setThumb(activity.getResources().getDrawable(R.drawable.thumb));
		radiusSeekBar.setOnSeekBarChangeListener(this);
		locationInput.addTextChangedListener(this);
		locationInput.setOnItemClickListener(this);
		createButton.setOnClickListener(this);
		vehicleLocationImage.setOnClickListener(this);
		mobileLocationImage.setOnClickListener(this);
		img_cross.setOnClickListener(this);
		circleImage.setOnClickListener(this);
		polygonImage.setOnClickListener(this);
		clearPolygonImage.setOnClickListener(this);
		geofenceNameInput.addTextChangedListener(new GeofenceNameWatcher(this));
		// Posted messages run on the main looper, so messages sent from geocoding or network
		// callbacks still update views on the UI thread.
		handler = new MapUpdateHandler(this, Looper.getMainLooper());
		// When the engine is not yet initialised, the map cannot be built here; the work is left
		// to engineInitListener.
		if (!MapEngine.isInitialized()) {
			MapEngine.getInstance().init(MConnectApplication.getHereContext(), engineInitListener);
		} else {
			initMapView();
			requestVehicleLocationData();
		}
		return view;

	}

	/**
	 * Re-reads the host activity; the cast requires the fragment to live in a BaseActivity.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity) getActivity();
	}

	/**
	 * Posts code 5 to the handler before starting the network fetch.
	 */
	public final void requestVehicleLocationData() {
		Message message = new Message();
		message.what = 5;
		handler.sendMessage(message);
		fetchVehicleLocation();
	}

	/**
	 * Stores the host as BaseActivity early enough for onCreateView, which uses it for the drawer
	 * and drawables.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (BaseActivity) getActivity();
	}

	/**
	 * Creates a fresh Map for the view at zoom 11. It registers this fragment for gestures with
	 * the highest priority value. It resets the radius limits to their defaults and rebuilds the
	 * GeoPolygon from any vertices still held. The styled polygon overlay is not added to the map
	 * here; createPolygonMarkers adds it once there are at least three vertices.
	 */
	public final void initMapView() {
		map = new Map();
		mapView.setMap(map);
		map.setProjectionMode(Map.Projection.MERCATOR);
		map.setZoomLevel(11.0);
		mapView.getMapGesture().addOnGestureListener(CreateGeoFenceFragment.this, Integer.MAX_VALUE, true);
		radius = defaultRadius;
		currentMinRadius = minRadius;
		currentMaxRadius = maxRadius;
		polygon = new GeoPolygon();
		if (!polygonVertexList.isEmpty()) {
			polygon.add(polygonVertexList);
		}
		polygonOverlay = new MapPolygon();
		polygonOverlay.setLineColor(Color.RED);
		polygonOverlay.setLineWidth(2);
		// Alpha 25 of 255 gives roughly a 10 percent red fill, the same as the circle's fill.
		polygonOverlay.setFillColor(Color.argb(25, 255, 0, 0));
		showCartoMarkersOverlay();
	}

	/**
	 * Called for each slider change. The create button is greyed only while progress equals
	 * minRadius, 5000, and enabled for any other value.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		seekBarValue = progress;
		if (minRadius == progress) {
			createButton.setEnabled(false);
			activity.setConnected(false);
			createButton.setBackground(activity.getDrawable(R.drawable.button_grey));
		} else {
			createButton.setEnabled(true);
			activity.setConnected(true);
			createButton.setBackground(activity.getDrawable(R.drawable.button_blue));
		}
		seekBarThumbLayout.setVisibility(View.VISIBLE);
		Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		seekBarThumbLayout.startAnimation(fadeOut);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ABOVE, radiusSeekBar.getId());
		// Positions the value label above the thumb. The track width minus both thumb offsets is
		// scaled by progress over max. For example, width 600, offset 20, max 10000 and progress
		// 5000 give 560 times 5000 over 10000, or 280, so the left margin is the seek bar x plus
		// 280 plus 10.
		int sliderPos = radiusSeekBar.getWidth() - 2 * radiusSeekBar.getThumbOffset();
		int pos = (sliderPos * progress) / radiusSeekBar.getMax();
		layoutParams.setMargins((int) (radiusSeekBar.getX() + pos + radiusSeekBar.getThumbOffset() / 2), 0, 0, 0);
		seekBarThumbLayout.setLayoutParams(layoutParams);
		DecimalFormat decimalFormatter = new DecimalFormat("#");
		// Below 1000 the label would read 0, so it is hidden instead.
		if (progress < 1000) {
			seekBarThumbLayout.setVisibility(View.GONE);
		} else {
			seekBarThumbLayout.setVisibility(View.VISIBLE);
			seekBarProgress.setText(decimalFormatter.format((float) progress / 1000));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Applies the radius only when the finger lifts, not on each change. Progress at or below 1000
	 * snaps to 1000, so a circle is never smaller than 1000 metres.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getProgress() <= 1000) {
			seekBar.setProgress(1000);
			seekBarValue = 1000;
		}
		if (map != null) {
			map.removeMapObject(circle);
			map.removeMapObject(polygonOverlay);
			map.removeMapObject(centerMarker);
		}
		// Circle mode redraws the circle at selectedCoordinate with the slider value; polygon mode
		// marks the radius as unused with -1.
		if (circleMode) {
			radius = seekBarValue;
			currentMinRadius = -1;
			currentMaxRadius = -1;
			createCircleOverlay(selectedCoordinate, seekBarValue);
		} else if (polygonMode) {
			radius = -1;
		}
	}

	/**
	 * Shows all map points of interest; called after most redraws so they stay visible.
	 */
	public final void showCartoMarkersOverlay() {
		DebugLog.logDebug(logTag, "triggerPOIExploreRequest : map :" + map);
		if (map != null) {
			map.setCartoMarkersVisible(IconCategory.ALL, true);
		}
	}

	/**
	 * Redraws the polygon from polygonVertexList. When touchMarkers is empty, for example after
	 * the markers were cleared, it first recreates one marker per vertex. A polygon is built only
	 * from three or more vertices; with one or two, only the markers remain visible.
	 */
	public final void createPolygonMarkers() {
		DebugLog.logDebug(logTag, "createPolygon : polyCoordinateList :" + polygonVertexList);
		DebugLog.logDebug(logTag, "createPolygon : is ui thread :" + (Looper.myLooper() == Looper.getMainLooper()));
		if (map != null && polygonVertexList != null) {
			geofenceType = "POLYGON";
			DebugLog.logDebug(logTag, "createPolygon : mapMarkerList :" + touchMarkers);
			map.removeMapObject(polygonOverlay);
			polygon.clear();
			if (touchMarkers.isEmpty()) {
				for (GeoCoordinate geoCoordinate : polygonVertexList) {
					addTouchPointMarker(geoCoordinate);
				}
			}
			if (polygonVertexList.size() > 2) {
				try {
					polygon.add(polygonVertexList);
					polygonOverlay.setGeoPolygon(polygon);
				} catch (IllegalArgumentException iae) {
					// self-intersecting vertices: reorder them and rebuild the markers
					DebugLog.logDebug(logTag, "createPolygon : Illegal Argument Exception : iae " + iae.getMessage());
					// The vertex list is replaced with the points of the GeoPolygon's
					// getSortedPolygon. The recursive call draws with the new order, and because
					// touchMarkers is not empty at that point, the recursion adds no extra
					// markers.
					polygonVertexList.clear();
					polygonVertexList.addAll(polygon.getSortedPolygon().getAllPoints());
					createPolygonMarkers();
					// Old markers are copied aside, new ones are created in the sorted order, and
					// only then are the old ones removed from the map, so marker titles match the
					// new vertex order.
					List<MapObject> mapObjectsList = new ArrayList<>(touchMarkers);
					touchMarkers.clear();
					for (GeoCoordinate geoCoordinate : polygonVertexList) {
						addTouchPointMarker(geoCoordinate);
					}
					map.removeMapObjects(mapObjectsList);
					DebugLog.logDebug(logTag, "createPolygon : sorted end polyCoordinateList" + polygonVertexList);
				}
				map.addMapObject(polygonOverlay);
			}
		}
	}

	/**
	 * Posts code 6 carrying the given text to the handler, the same code fetchVehicleLocation uses
	 * with its fetching text.
	 */
	public final void showProgressMessage(String msg) {
		Message message = Message.obtain();
		message.what = 6;
		message.obj = msg;
		handler.sendMessage(message);
	}


	/**
	 * Handles every button on the screen. The create button validates the name, builds the shape
	 * data for the current geofenceType and sends the request. The other buttons switch shape
	 * mode, clear the location text, pick the vehicle or device location, or clear drawn polygon
	 * vertices.
	 */
	@Override
	public void onClick(View view) {
		boolean isExists = false;
		Boolean nameEnteredByUser;
		switch (view.getId()) {
			case R.id.create_geo_fence_btn:
				// Name matching against existing geofences is exact and case-sensitive, so "Home"
				// and "home" count as different names.
				ArrayList<GetGeoFenceResponse> geoFences = activity.getGeoFences();
				if (geoFences != null) {
					for (int i = 0; i < geoFences.size(); i++) {
						String label = geoFences.get(i).getGeoFenceLabel();
						if (geofenceNameInput.getText().toString().equals(label)) {
							isExists = true;
						}
					}
				}
				if (!isExists) {
					if (!geofenceNameInput.getText().toString().isEmpty()) {
						String geofenceNameIsEnteredByUser = geofenceNameInput.getText().toString();
						// A name made only of spaces is rejected the same way as an empty one.
						nameEnteredByUser = !(geofenceNameIsEnteredByUser != null && geofenceNameIsEnteredByUser.trim().isEmpty());
						if (!nameEnteredByUser) {
							Toast.makeText(activity, activity.getResources().getString(R.string.create_geofence_error_enter_geofence_name), Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.create_geofence_error_enter_geofence_name), Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.create_geofence_error_geofence_name_exists), Toast.LENGTH_SHORT).show();
					return;
				}
				List<Double[]> polygonArray = new ArrayList<>();
				DebugLog.logDebug(logTag, "create_geo_fence_btn : geoFenceType : " + geofenceType);
				// Polygon submission needs at least three vertices. The markers are rebuilt from
				// the vertex list so the map shows exactly what is sent.
				if (geofenceType.equalsIgnoreCase("POLYGON")) {
					if (polygonVertexList.size() < 3) {
						Toast.makeText(activity, activity.getResources().getString(R.string.minimum_limit_for_polygon_geofence_vertices_text), Toast.LENGTH_SHORT).show();
						return;
					}
					map.removeMapObjects(touchMarkers);
					touchMarkers.clear();
					for (GeoCoordinate geoCoordinate : polygonVertexList) {
						addTouchPointMarker(geoCoordinate);
					}
					if (polygonOverlay != null) {
						// Centre of the bounding box of the drawn polygon. For a square with
						// corners at latitudes 10 and 12 it is latitude 11, whatever the vertex
						// order.
						centerLatitude = polygonOverlay.getGeoPolygon().getBoundingBox().getCenter().getLatitude();
						centerLongitude = polygonOverlay.getGeoPolygon().getBoundingBox().getCenter().getLongitude();
					}
					List<GeoCoordinate> geoCoordinates = polygonVertexList;

					polygonArray = new ArrayList<>(geoCoordinates.size());
					DebugLog.logDebug(logTag, "createArrayFromList : geocoordinateList :" + geoCoordinates);
					boolean polygonClockwise = AppUtils.isPolygonClockwise(geoCoordinates);
					DebugLog.logDebug(logTag, "is polygon clockwise :" + polygonClockwise);
					if (geofenceType.equalsIgnoreCase("POLYGON")) {
						// skip duplicate vertices; clockwise input is stored in reverse order
						for (GeoCoordinate geoCoordinate : geoCoordinates) {
							// Each entry is longitude first, then latitude, rounded to 5 decimals.
							// Two taps that round to the same pair count once. If AppUtils reports
							// the ring as clockwise, vertices A, B, C are stored as C, B, A.
							DebugLog.logDebug(logTag, "createArrayFromList : geoCoordinate :" + geoCoordinate);
							Double[] array = {roundCoordinate(geoCoordinate.getLongitude()),
									roundCoordinate(geoCoordinate.getLatitude())};
							boolean presence = false;
							for (Double[] arr : polygonArray) {
								if (Arrays.equals(arr, array)) {
									presence = true;
									break;
								}
							}
							if (!presence) {
								if (polygonClockwise) {
									polygonArray.add(0, array);
								} else {
									polygonArray.add(array);
								}
							}
						}
						for (Double[] array : polygonArray) {
							DebugLog.logDebug(logTag, " array :" + Arrays.toString(array));
						}
					}
				} else if (radius < 0) {
					Toast.makeText(activity, activity.getResources().getString(R.string.create_geofence_error_cannot_create_geofence), Toast.LENGTH_SHORT).show();
					return;
				}
				// Values are copied into locals from the fields the current mode last set. In
				// circle mode, both coordinates are the circle centre, the previous coordinates
				// are -1, and the minimum and maximum radius are -1.
				double circleCentreLatitude = centerLatitude;
				double circleCentreLongitude = centerLongitude;

				double geofenceLatitude = circleLatitude;
				double geofenceLongitude = circleLongitude;

				double prevLatitude = previousLatitude;
				double prevLongitude = previousLongitude;
				double geofenceRadius = this.radius;
				String geofenceLabel = geofenceNameInput.getText().toString();
				String typeOfGeofence = geofenceType;
				double geofenceMinRadius = currentMinRadius;
				double geofenceMaxRadius = currentMaxRadius;
				if (!typeOfGeofence.equalsIgnoreCase("POLYGON")) {
					AppUtils.logAnalyticsEvent(activity, "User taps on add geofence, fills the details and taps on submit to create circular geofence", "SConnect_Android_GeoFence_circularGeofence", "Geofence");
				} else {
					AppUtils.logAnalyticsEvent(activity, "User taps on add geofence, fills the details and taps on submit to create polygon geofence", "SConnect_Android_GeoFence_polyGeofence", "Geofence");
				}
				// The progress message is posted before the request so it is already queued while
				// the call runs; MapResourceCallback receives the result with this fragment as
				// lifecycle owner.
				showProgressMessage(activity.getResources().getString(R.string.creating_geofence_msg));
				CreateGeoFenceRequest tripRequestWrapper = new CreateGeoFenceRequest(AppPrefs.getString("STORED_USER_MOBILE_NUMBER", ""),
						AppPrefs.getString("VEHICLE_USER_MAP_ID", ""),
						circleCentreLatitude,
						circleCentreLongitude,
						geofenceLatitude,
						geofenceLongitude,
						prevLatitude,
						prevLongitude,
						"Y",
						geofenceRadius,
						geofenceLabel,
						typeOfGeofence,
						geofenceMinRadius,
						geofenceMaxRadius,
						"N", -1, AppPrefs.getString("TCU_DEVICE_IMEI", ""),
						polygonArray);
				ApiRepository.getInstance()
						 .createGeoFence(tripRequestWrapper)
						 .observe(this, new MapResourceCallback(this));
				break;
			// suggestionsEnabled is set before clearing, so the text change goes through the
			// autosuggest path in afterTextChanged rather than closing the dropdown.
			case R.id.img_cross:
				suggestionsEnabled = true;
				locationInput.setText("");
				updateCreateButtonState(currentAddress, "");
				break;
			// Switching to circle keeps the vertex list and removes only the polygon drawing and
			// markers. The circle is drawn at the default radius around selectedCoordinate.
			case R.id.img_geofence_circle:
				circleImage.setImageDrawable(activity.getDrawable(R.drawable.geofence_circle_red));
				polygonImage.setImageDrawable(activity.getDrawable(R.drawable.polygon_default));
				fadeSeekBarLayout(1.0f, View.VISIBLE);
				radiusSeekBar.setProgress(seekBarValue);
				circleMode = true;
				polygonMode = false;
				if (map != null)
					clearCustomPolygon(true, false);
				createCircleOverlay(selectedCoordinate, defaultRadius);
				break;
			case R.id.img_geofence_polygon:
				// The tutorial opens only on the first polygon selection, and the flag is saved at
				// once so it does not open again even if the user leaves it immediately.
				boolean isGeofenceTutorialShown = AppPrefs.getBoolean("IS_GEOFENCE_TUTORIAL_SHOWN", false);
				if (!isGeofenceTutorialShown) {
					Intent geofenceTutorialIntent = new Intent(activity, TutorialActivity.class);
					activity.startActivity(geofenceTutorialIntent);
					AppPrefs.putBoolean(activity, "IS_GEOFENCE_TUTORIAL_SHOWN", true);
				}
				circleImage.setImageDrawable(activity.getDrawable(R.drawable.geofence_circle_blue));
				polygonImage.setImageDrawable(activity.getDrawable(R.drawable.polygon_selected));
				fadeSeekBarLayout(0f, View.GONE);
				circleMode = false;
				polygonMode = true;
				clearPolygonImage.setVisibility(View.VISIBLE);
				// Clears the polygon drawing but keeps the vertex list. createPolygonMarkers then
				// recreates the markers from that list, because clearCustomPolygon left
				// touchMarkers empty.
				if (map != null)
					clearCustomPolygon(true, false);
				addCenterMarkerOverlay(selectedCoordinate);
				createPolygonMarkers();
				break;
			case R.id.vehicle_location_image:
				// Suggestions are disabled before locationInput.setText, so filling in the vehicle
				// address does not start a search.
				suggestionsEnabled = false;
				mobileLocationMode = false;
				vehicleLocationMode = true;
				mobileLocationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mobile_icon_white, activity.getTheme()));
				vehicleLocationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.car_icon_blue, activity.getTheme()));
				if (polygonMode && polygonVertexList != null && !polygonVertexList.isEmpty()) {
					clearCustomPolygon(false, true);
				}
				if (vehicleLocation != null) {
					showLocationCoordinates(vehicleLocation.getLat(), vehicleLocation.getLon());
					if (vehicleAddress != null && !vehicleAddress.isEmpty()) {
						locationInput.setText(vehicleAddress);
					}
				} else {
					// With no vehicle location loaded yet, code 8 is posted with an error text.
					Message message = Message.obtain();
					message.what = 8;
					message.obj = activity.getResources().getString(R.string.error_vehicle_location_not_available);
					handler.sendMessage(message);
				}
				break;
			case R.id.mobile_location_image:
				mobileLocationMode = true;
				vehicleLocationMode = false;
				// Without permission, the request flow runs first. With permission, a new Play
				// services client is built, and its onConnected starts location updates.
				if (!GpsManager.hasLocationPermission(activity)) {
					requestLocationPermission();
				} else {
					buildGoogleApiClient();
				}
				break;
			case R.id.clear_custom_polygon_image:
				DebugLog.logDebug(logTag, "clear_custom_polygon_image : is ui thread :" + (Looper.myLooper() == Looper.getMainLooper()));
				clearCustomPolygon(false, true);
				break;
		}
	}

	/**
	 * Code 100 is the code requestLocationPermission uses; 99 is handled the same way. The
	 * fine-location check is repeated before starting updates.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 99:
			case 100:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						startLocationUpdates();
					}
				} else {
					Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Code 101 closes the permission dialog and retries location updates; code 102 replays the
	 * polygon button click.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case 101:
				if (permissionDialog != null) {
					permissionDialog.dismiss();
				}
				CreateGeoFenceFragment.this.startLocationUpdates();
				break;
			case 102:
				DebugLog.logDebug(logTag, "TUTORIAL_ACTIVITY_RETURNED");
				polygonImage.performClick();
				break;
		}
	}

	/**
	 * Disconnects any existing client before building a new one, so repeated taps on the mobile
	 * icon leave only one connected client. It is synchronized so two builds cannot interleave.
	 */
	public synchronized void buildGoogleApiClient() {
		DebugLog.logDebug(logTag, "buildGoogleApiClient : ");
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
		builder.addConnectionCallbacks(this);
		builder.addOnConnectionFailedListener(this);
		builder.addApi(LocationServices.API);
		googleApiClient = builder.build();
		googleApiClient.connect();
	}

	/**
	 * Registers this fragment as the GPS state listener and asks GpsManager to turn GPS on;
	 * onGpsStateChanged then starts continuous updates. With permission, the last known location
	 * is also fetched at once.
	 */
	public final void startLocationUpdates() {
		FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setInterval(10000L);
		mLocationRequest.setFastestInterval(2000L);
		GpsManager.getInstance(activity).gpsListener = this;
		GpsManager.getInstance(activity).turnGpsOn();
		if (GpsManager.hasLocationPermission(activity)) {
			// last known location
			client.getLastLocation().addOnSuccessListener(new LocationSuccessListener(this));
		} else {
			requestLocationPermission();
		}
	}

	/**
	 * When the platform says a rationale should be shown, a one-button dialog explains the need
	 * first. Otherwise the system prompt is requested directly with code 100.
	 */
	public final void requestLocationPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
			if (activity != null && !activity.isFinishing()) {
				permissionDialog = DialogFactory
					 .createOneButtonDialog(activity,
							activity.getResources().getString(R.string.permission_required_access_fine_location),
							activity.getResources().getString(R.string.button_ok_caps),
							new PermissionDialogListener(this));
				permissionDialog.show();
			}
		} else {
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
		}
	}

	/**
	 * Hides unrelated toolbar actions and shows the tutorial action, whose custom action view
	 * handles the click.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.findItem(R.id.action_consolidate_trip).setVisible(false);
		menu.findItem(R.id.action_gsm_signal).setVisible(false);
		menu.findItem(R.id.action_information).setVisible(false);
		tutorialMenuItem = menu.findItem(R.id.action_geofence_tutorial);
		tutorialMenuItem.setVisible(true);
		tutorialMenuItem.getActionView().setOnClickListener(new OpenTutorialListener(this));
	}

	/**
	 * Relies on onCreateOptionsMenu having set tutorialMenuItem.
	 */
	@Override
	public void onDestroyOptionsMenu() {
		tutorialMenuItem.setVisible(false);
	}

	/**
	 * Pauses the map engine and the map view together with the fragment, and dismisses
	 * pausedDialog if it is showing so the window is not left open.
	 */
	@Override
	public void onPause() {
		DebugLog.logDebug(logTag, "onPause");
		MapEngine.getInstance().onPause();
		if (mapView != null) {
			mapView.onPause();
		}
		if (map != null) {
			if (pausedMapObjects != null && pausedMapObjects.isEmpty()) {
				map.removeMapObjects(pausedMapObjects);
				pausedMapObjects.clear();
			}
		}
		if (pausedDialog != null && pausedDialog.isShowing()) {
			pausedDialog.dismiss();
		}
		super.onPause();
	}

	/**
	 * Undoes onCreateView: it unlocks the drawer, stops device location updates, disconnects the
	 * Play services client and dismisses the permission dialog. It clears the vertex list so a
	 * later initMapView starts without an old polygon.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (permissionDialog != null) {
			permissionDialog.dismiss();
		}
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		stopLocationUpdates(this);
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
		polygonVertexList.clear();
	}

	/**
	 * Gesture callbacks that return false do not mark the event as consumed, so the map keeps its
	 * normal pan, zoom and tilt handling.
	 */
	@Override
	public boolean onMapObjectsSelected(List<ViewObject> list) {
		return false;
	}

	@Override
	public void onMultiFingerManipulationStart() {

	}

	@Override
	public void onMultiFingerManipulationEnd() {

	}

	@Override
	public void onRotateLocked() {
		DebugLog.logDebug(logTag, " Map onRotateLocked");
	}

	@Override
	public void onPinchLocked() {

	}

	@Override
	public boolean onPinchZoomEvent(float v, PointF pointf) {
		return false;
	}

	@Override
	public void onPanEnd() {

	}

	@Override
	public void onPanStart() {

	}

	@Override
	public boolean onTiltEvent(float v) {
		return false;
	}

	@Override
	public boolean onRotateEvent(float v) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(PointF pointf) {
		return false;
	}

	@Override
	public void onLongPressRelease() {
		DebugLog.logDebug(logTag, " Map onLongPressRelease");
	}

	@Override
	public boolean onLongPressEvent(PointF pointf) {
		DebugLog.logDebug(logTag, " Map onLongPressEvent : pointf :" + map.pixelToGeo(pointf));
		return false;
	}

	@Override
	public boolean onTwoFingerTapEvent(PointF pointf) {
		return false;
	}

	/**
	 * In polygon mode each tap adds a vertex, up to 12; a tap at an exact duplicate or invalid
	 * point is ignored. In circle mode the circle and centre marker are removed and the tapped
	 * point is reverse-geocoded as the new centre. It is synchronized with clearCustomPolygon so a
	 * tap and a clear do not interleave on the vertex list.
	 */
	@Override
	public synchronized boolean onTapEvent(PointF pointf) {
		DebugLog.logDebug(logTag, " Map onTapEvent");
		if (polygonMode) {
			if (polygonVertexList.size() < 12) {
				GeoCoordinate tappedLocation = map.pixelToGeo(pointf);
				DebugLog.logDebug(logTag, " Map onTapEvent :" + tappedLocation + ", is ui thread :" + (Looper.myLooper() == Looper.getMainLooper()));
				if (tappedLocation != null && tappedLocation.isValid() && !polygonVertexList.contains(tappedLocation)) {
					polygonVertexList.add(tappedLocation);
					addTouchPointMarker(tappedLocation);
					createPolygonMarkers();
				}
			} else {
				// With 12 vertices already drawn, code 8 is posted with the limit text instead of
				// adding a 13th.
				Message message = Message.obtain();
				message.obj = activity.getResources().getString(R.string.limit_for_polygon_geofence_vertices_text);
				message.what = 8;
				handler.sendMessage(message);
			}
		} else {
			suggestionsEnabled = true;
			Image image = new Image();
			try {
				image.setImageResource(R.drawable.green_marker);
			} catch (IOException e) {
				e.printStackTrace();
			}
			GeoCoordinate tappedLocation = map.pixelToGeo(pointf);
			if (map != null) {
				map.removeMapObject(circle);
				circle = null;
				map.removeMapObject(centerMarker);
			}
			// A tapped point is neither the vehicle nor the device location, so both mode flags
			// are cleared.
			mobileLocationMode = false;
			vehicleLocationMode = false;
			reverseGeocodeCoordinate(tappedLocation, false);
			handler.sendEmptyMessage(7);
		}
		showCartoMarkersOverlay();
		return false;
	}

	/**
	 * Overwrites centerMarker without removing the previous one from the map, so callers such as
	 * plotDeviceLocation and onItemClick remove the old marker first.
	 */
	public final void addCenterMarkerOverlay(GeoCoordinate geoCoordinate) {
		if (map != null && geoCoordinate != null) {
			Image image = new Image();
			try {
				image.setImageResource(R.drawable.green_marker);
				centerMarker = new MapMarker(geoCoordinate, image);
				map.addMapObject(centerMarker);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resumes the map view and engine that onPause paused.
	 */
	@Override
	public void onResume() {
		DebugLog.logDebug(logTag, "onResume");
		super.onResume();
		mapView.onResume();
		MapEngine.getInstance().onResume();
	}

	public final void showLocationCoordinates(double latitude, double longitude) {
		// (0, 0) means no vehicle fix: fall back to the last stored coordinate
		if (latitude == 0.0 && longitude == 0.0) {
			// The fallback point is also reverse-geocoded, with encodeState true, while a real
			// vehicle fix is plotted without a lookup here.
			GeoCoordinate lastCoordinate = new GeoCoordinate(lastLatitude, lastLongitude);
			selectedCoordinate = lastCoordinate;
			plotDeviceLocation(lastCoordinate);
			reverseGeocodeCoordinate(lastCoordinate, true);
		} else {
			selectedCoordinate = new GeoCoordinate(latitude, longitude);
			plotDeviceLocation(selectedCoordinate);
		}
		showCartoMarkersOverlay();
	}

	/**
	 * Redraws the current mode's centre shape at the given point. Circle mode keeps the current
	 * radius; polygon mode adds a centre marker and recentres only while no vertices are drawn.
	 */
	public final void plotDeviceLocation(GeoCoordinate geoCoordinate) {
		DebugLog.logDebug(logTag, "plotDeviceLocation ");
		if (map != null) {
			map.removeMapObject(circle);
			map.removeMapObject(polygonOverlay);
			map.removeMapObject(centerMarker);
		}
		if (circleMode) {
			createCircleOverlay(geoCoordinate, radius);
		}
		if (polygonMode && polygonVertexList.isEmpty()) {
			addCenterMarkerOverlay(geoCoordinate);
			map.setCenter(geoCoordinate, Map.Animation.NONE);
		}
		showCartoMarkersOverlay();
	}

	/**
	 * Play services connected, so device location updates can start.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	/**
	 * Runs after each edit of the location field. When suggestions are enabled and the map and
	 * activity are alive, it opens the dropdown and requests suggestions near the current map
	 * centre; onCompleted receives the result. An IllegalArgumentException from building or
	 * running the request is ignored, and the dropdown simply stays as it was.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if (map != null) {
			if (suggestionsEnabled) {
				if (activity != null && !activity.isFinishing()) {
					locationInput.showDropDown();
					String query = editable.toString();
					try {
						GeoCoordinate geoCoordinate = new GeoCoordinate(lastLatitude, lastLongitude, 0.0);
						TextAutoSuggestionRequest request;
						if (map != null) {
							request = new TextAutoSuggestionRequest(query).setSearchCenter(map.getCenter());
						} else {
							request = new TextAutoSuggestionRequest(query).setSearchCenter(geoCoordinate);
						}
						showCartoMarkersOverlay();
						request.execute(this);
					} catch (IllegalArgumentException ile) {

					}
				}
			} else {
				locationInput.dismissDropDown();
			}
		}
	}

	/**
	 * Moves the centre to the picked suggestion, whose position may be null. Circle mode redraws
	 * at the default radius, not the slider value. Polygon mode recentres with animation and adds
	 * a marker without touching drawn vertices. Both location icons go back to white because the
	 * point is neither the vehicle nor the device.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (placeSuggestions != null) {
			if (placeSuggestions.size() > 0) {
				GeoCoordinate geoCoordinate = placeSuggestions.get(i).getPosition();
				selectedCoordinate = geoCoordinate;
				if (circleMode && geoCoordinate != null) {
					if (map != null) {
						map.removeMapObject(circle);
						map.removeMapObject(polygonOverlay);
						map.removeMapObject(centerMarker);
					}
					createCircleOverlay(geoCoordinate, defaultRadius);
				}
				if (polygonMode && geoCoordinate != null) {
					if (map != null) {
						map.removeMapObject(circle);
						map.removeMapObject(centerMarker);
						map.setCenter(geoCoordinate, Map.Animation.BOW);
						addCenterMarkerOverlay(geoCoordinate);
					}
				}
				vehicleLocationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.car_icon_white, activity.getTheme()));
				mobileLocationImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mobile_icon_white, activity.getTheme()));
			}
		}
	}

	/**
	 * Draws the circle geofence. The clear-polygon button is hidden even when no map exists. With
	 * a map, the type becomes CIRCLE; a null coordinate or a radius of zero or less then draws
	 * nothing. Otherwise the centre and radius fields are set, the map is recentred and zoomed to
	 * fit, and a fresh circle plus a centre marker replace the old circle.
	 */
	public final void createCircleOverlay(GeoCoordinate geoCoordinate, double radius) {
		clearPolygonImage.setVisibility(View.GONE);
		if (map != null) {
			geofenceType = "CIRCLE";
			if (geoCoordinate != null && radius > 0.0) {
				this.radius = radius;
				circleLatitude = geoCoordinate.getLatitude();
				circleLongitude = geoCoordinate.getLongitude();
				previousLatitude = -1.0;
				previousLongitude = -1.0;
				currentMinRadius = -1.0f;
				currentMaxRadius = -1.0f;
				centerLatitude = geoCoordinate.getLatitude();
				centerLongitude = geoCoordinate.getLongitude();
				map.setCenter(geoCoordinate, Map.Animation.NONE);
				// zoom out as the radius grows so the whole circle stays visible
				if (map != null && radius > 0.0) {
					// The bands overlap at their edges, and the later check wins: a radius of
					// exactly 6500 first sets 11.0 and then 10.7. A 5000 metre radius gives 11.0.
					// Above 50000 no band matches, so the current zoom stays.
					if (radius < 4000.0) {
						map.setZoomLevel(12.0);
					}
					if (radius >= 4000.0 && radius <= 6500.0) {
						map.setZoomLevel(11.0);
					}
					if (radius >= 6500.0 && radius <= 8000.0) {
						map.setZoomLevel(10.7);
					}
					if (radius >= 8000.0 && radius <= 10000.0) {
						map.setZoomLevel(10.7);
					}
					if (radius >= 10000.0 && radius <= 11500.0) {
						map.setZoomLevel(10.4);
					}
					if (radius >= 11500.0 && radius <= 12500.0) {
						map.setZoomLevel(10.3);
					}
					if (radius >= 12500.0 && radius <= 13500.0) {
						map.setZoomLevel(10.2);
					}
					if (radius >= 13500.0 && radius <= 15000.0) {
						map.setZoomLevel(9.9);
					}
					if (radius >= 15000.0 && radius <= 16500.0) {
						map.setZoomLevel(9.7);
					}
					if (radius >= 16500.0 && radius <= 17500.0) {
						map.setZoomLevel(9.5);
					}
					if (radius >= 17500.0 && radius <= 18500.0) {
						map.setZoomLevel(9.3);
					}
					if (radius >= 18500.0 && radius <= 20000.0) {
						map.setZoomLevel(9.3);
					}
					if (radius > 20000.0 && radius <= 22000.0) {
						map.setZoomLevel(9.3);
					}
					if (radius > 22000.0 && radius <= 24000.0) {
						map.setZoomLevel(9.3);
					}
					if (radius > 24000.0 && radius <= 26000.0) {
						map.setZoomLevel(9.1);
					}
					if (radius > 26000.0 && radius <= 28000.0) {
						map.setZoomLevel(8.9);
					}
					if (radius > 28000.0 && radius <= 30000.0) {
						map.setZoomLevel(8.7);
					}
					if (radius > 30000.0 && radius <= 32000.0) {
						map.setZoomLevel(8.5);
					}
					if (radius > 32000.0 && radius <= 34000.0) {
						map.setZoomLevel(8.3);
					}
					if (radius > 34000.0 && radius <= 36000.0) {
						map.setZoomLevel(8.2);
					}
					if (radius > 36000.0 && radius <= 38000.0) {
						map.setZoomLevel(8.1);
					}
					if (radius > 38000.0 && radius <= 40000.0) {
						map.setZoomLevel(8.0);
					}
					if (radius > 40000.0 && radius <= 45000.0) {
						map.setZoomLevel(7.9);
					}
					if (radius > 45000.0 && radius <= 50000.0) {
						map.setZoomLevel(7.8);
					}
				}
				Image image = new Image();
				try {
					image.setImageResource(R.drawable.green_marker);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The new centre marker is created here; callers remove the previous one, since
				// only the circle is removed inside this method.
				centerMarker = new MapMarker(geoCoordinate, image);
				DebugLog.logDebug(logTag, "createCircle : m_circle :" + circle);
				if (circle != null) {
					DebugLog.logDebug(logTag, "createCircle : m_circle not null");
					map.removeMapObject(circle);
					circle = null;
				}
				circle = new MapCircle(radius, geoCoordinate);
				circle.setLineColor(Color.RED);
				circle.setFillColor(Color.argb(25, 255, 0, 0));
				circle.setLineWidth(2);
				if (map != null && circle != null) {
					map.addMapObject(centerMarker);
					map.addMapObject(circle);
				}
			}
		}
	}

	/**
	 * On success the stored list is replaced with only the AutoSuggestPlace entries, dropping
	 * other suggestion kinds, and is handed to SuggestionListUpdater on the UI thread. On any
	 * error code, the previous list and dropdown stay as they were.
	 */
	@Override
	public void onCompleted(List<AutoSuggest> placeSuggestions, ErrorCode errorCode) {
		if (errorCode == ErrorCode.NONE) {
			this.placeSuggestions = new ArrayList<>();
			for (int i = 0; i < placeSuggestions.size(); i++) {
				if (placeSuggestions.get(i) instanceof AutoSuggestPlace) {
					AutoSuggestPlace place = (AutoSuggestPlace) placeSuggestions.get(i);
					this.placeSuggestions.add(place);
				}
			}
			List<AutoSuggestPlace> suggestions = this.placeSuggestions;
			activity.runOnUiThread(new SuggestionListUpdater(this, suggestions));
		}
	}

	/**
	 * Continuous updates start only when GPS is reported on and permission is held.
	 */
	@Override
	public void onGpsStateChanged(boolean state) {
		if (state && GpsManager.hasLocationPermission(activity)) {
			requestLocationUpdatesWithClient();
		}
	}

	/**
	 * Continuous high-accuracy updates through locationCallback; stopLocationUpdates in
	 * onDestroyView removes them.
	 */
	public final void requestLocationUpdatesWithClient() {
		LocationRequest locationRequest = new LocationRequest();
		locationRequest.setInterval(10000L); // 10 seconds, in milliseconds
		locationRequest.setFastestInterval(10000L); // 10 seconds, in milliseconds
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		if (GpsManager.hasLocationPermission(activity)) {
			LocationServices.getFusedLocationProviderClient(activity).requestLocationUpdates(locationRequest, locationCallback, null);
		}
	}

	/**
	 * Despite its name, it only looks up locationAddress with Geocoder, as
	 * "subLocality,adminArea,countryName" from the first result, and draws nothing. Geocoder runs
	 * synchronously on the calling thread. An IOException or an empty result leaves
	 * locationAddress unchanged.
	 */
	public final void setLocationOnMap(Location location) {
		if (location != null) {
			double locationLongitude = location.getLongitude();
			double locationLatitude = location.getLatitude();
			Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
			List<Address> addresses = null;
			try {
				addresses = geocoder.getFromLocation(locationLatitude, locationLongitude, 1);
				if (addresses != null && addresses.size() > 0) {
					locationAddress = addresses.get(0).getSubLocality() + "," + addresses.get(0).getAdminArea() + "," + addresses
						 .get(0).getCountryName();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes the dialog from showProgressDialog only while it is visible and the activity is not
	 * finishing.
	 */
	public final void dismissProgressDialogIfShowing() {
		if (progressDialog != null) {
			if (progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Does nothing when AppUtils reports the feature disabled. Otherwise it posts code 6 with the
	 * fetching text, then requests the vehicle location for the stored device IMEI, with
	 * ResourceObserver tied to this fragment's lifecycle.
	 */
	public void fetchVehicleLocation() {
		if (!AppUtils.isFeatureEnabled(activity)) {
			return;
		}
		String fetchingMessage = activity.getResources().getString(R.string.create_geofence_fetching_vehicle_location);
		Message message = Message.obtain();
		message.what = 6;
		message.obj = fetchingMessage;
		handler.sendMessage(message);
		ApiRepository.getInstance().getVehicleLocation(AppPrefs.getString("TCU_DEVICE_IMEI", "")).observe(this, new ResourceObserver(this));
	}

	/**
	 * Response code 200 shows the success toast and posts code 3. Any other code posts code 8 with
	 * the server's message. A missing body posts code 8 with the resource's own message. The
	 * progress dialog is closed in every case.
	 */
	public final void onCreateGeoFenceResult(Resource<GenericResponse> resource) {
		if (resource.data != null) {
			if (resource.data.getResponseCode() == 200) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.create_geofence_success), Toast.LENGTH_SHORT).show();
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 8;
				message.obj = resource.data.getMsg();
				handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 8;
			message.obj = resource.message;
			handler.sendMessage(message);
		}
		dismissProgressDialogIfShowing();
	}

	/**
	 * Response code 200 posts code 4 with the location data, and other codes post code 5 with the
	 * same data. A missing body posts code 8 with the resource message. The progress dialog is
	 * closed in every case.
	 */
	public final void onVehicleLocationResult(Resource<GetVehicleLocationResponse> resource) {
		if (resource.data != null) {
			if (resource.data.getResponseCode() == 200) {
				Message message = new Message();
				message.obj = resource.data.getData();
				message.what = 4;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = resource.data.getData();
				message.what = 5;
				handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 8;
			message.obj = resource.message;
			handler.sendMessage(message);
		}
		dismissProgressDialogIfShowing();
	}

	// rounds to 5 decimals
	public final double roundCoordinate(Double value) {
		// US symbols force a dot as the decimal separator, which Double.parseDouble requires
		// whatever the device locale. For example, 12.3456789 becomes "12.34568" and then
		// 12.34568, and 12.5 stays 12.5 because trailing zeros are dropped.
		return Double.parseDouble(new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
	}

	/**
	 * A null coordinate is ignored. Otherwise selectedCoordinate is updated before the lookup, and
	 * ReverseGeocodeListener receives a fresh message, the flag and the coordinate to handle the
	 * result.
	 */
	public final void reverseGeocodeCoordinate(GeoCoordinate geoCoordinate, boolean encodeState) {
		if (geoCoordinate != null) {
			selectedCoordinate = geoCoordinate;
			Message message = new Message();
			new ReverseGeocodeRequest(geoCoordinate).execute(new ReverseGeocodeListener(this, message, encodeState, geoCoordinate));
		}
	}

	/**
	 * Adds a draggable red marker for one vertex, titled with the current marker count, so the
	 * first marker is "0" and the third is "2". The title matches the vertex position when markers
	 * are rebuilt in list order. Invalid coordinates, or a missing map, add nothing.
	 */
	public final void addTouchPointMarker(GeoCoordinate locationCoordinate) {
		DebugLog.logDebug(logTag, "createTouchPointMarker : geoCoordinate :" + locationCoordinate + ", map :" + map);
		if (locationCoordinate != null && locationCoordinate.isValid() && map != null) {
			MapMarker touchPointMarker = new MapMarker();
			Image image = new Image();
			try {
				image.setImageResource(R.drawable.trip_end_red_icon);
				touchPointMarker.setIcon(image);
				touchPointMarker.setTitle("" + touchMarkers.size());
				touchPointMarker.setCoordinate(locationCoordinate);
				touchPointMarker.setDraggable(true);
				touchPointMarker.setDraggingOffsetEnabled(false);
				mapView.setMapMarkerDragListener(markerDragListener);
				touchMarkers.add(touchPointMarker);
				map.addMapObject(touchPointMarker);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fades the seek-bar panel to endAlpha over 300 ms; VisibilityAnimatorListener receives the
	 * target visibility to apply.
	 */
	public final void fadeSeekBarLayout(float endAlpha, int draw) {
		seekBarLayout.animate().alpha(endAlpha).setDuration(300L).setListener(new VisibilityAnimatorListener(this, draw));
	}

	/**
	 * Always removes the circle and the polygon overlay, and removes every touch marker along with
	 * its list. removeCenterMarker also removes the centre marker. clearCoordinateList also
	 * empties the GeoPolygon and vertex list; without it, createPolygonMarkers can redraw the same
	 * shape later.
	 */
	public final synchronized void clearCustomPolygon(boolean removeCenterMarker, boolean clearCoordinateList) {
		DebugLog.logDebug(logTag, "clearCustomPolygon  : clearGeocoordinateList :" + clearCoordinateList);
		if (map != null) {
			map.removeMapObject(circle);
			map.removeMapObject(polygonOverlay);
			if (removeCenterMarker) {
				map.removeMapObject(centerMarker);
			}
			if (clearCoordinateList) {
				polygon.clear();
				polygonVertexList.clear();
			}
			if (touchMarkers != null && !touchMarkers.isEmpty()) {
				map.removeMapObjects(touchMarkers);
				touchMarkers.clear();
			}
		}
	}

	/**
	 * A null currentAddress leaves the button as it is. An equal address greys it out, and a
	 * different one enables it; for example, "" against a stored address enables it.
	 * activity.setConnected always mirrors the enabled state.
	 */
	public final void updateCreateButtonState(String currentAddress, String addressToSet) {
		if (currentAddress != null) {
			if (currentAddress.equals(addressToSet)) {
				activity.setConnected(false);
				createButton.setEnabled(false);
				createButton.setBackground(activity.getDrawable(R.drawable.button_grey));
			} else {
				activity.setConnected(true);
				createButton.setEnabled(true);
				createButton.setBackground(activity.getDrawable(R.drawable.button_blue));
			}
		}
	}
}

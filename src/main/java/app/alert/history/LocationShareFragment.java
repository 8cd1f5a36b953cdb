/*
 * Shows a vehicle's current trip on an embedded map, with the time of the last update, trip on/off
 * state, GSM signal level, a reverse-geocoded address and a list of shared trip links. On API 23
 * and later, storage permission is checked before initMap starts the map engine. onResume builds
 * the map and markers once the engine is ready, and fetches the shared trips. Live trip data
 * arrives through the two onLiveTrip callbacks, which fill geoCoordinateList and draw it directly
 * or through a Timer task. Screen updates are routed as numbered messages to mainHandler. onPause
 * saves the last state to preferences and removes every map object, so the next onResume rebuilds
 * them.
 */
package app.alert.history;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.IconCategory;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;
import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;
import com.nokia.maps.MapSettings;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import app.sharelocation.dialog.ShareLocationDialog;
import app.trips.Marker;
import app.trips.SharedTripAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as click listener for the share and recenter buttons, selection listener for the shared
 * trip list, dismiss listener for the share dialog, and receiver of the host activity's name and
 * back-stack callbacks.
 */
public class LocationShareFragment extends BaseFragment implements View.OnClickListener,
        SharedTripAdapter.TripSelectionListener, ShareLocationDialog.DismissListener, Marker, BaseActivity.FragmentNameListener, BaseActivity.StackChangeListener {

    public static final String TAG = LocationShareFragment.class.getCanonicalName();
    //view input
    public TextView updatedOnText;
    public TextView tripToggleText;
    public TextView locationText;
    /**
     * Set from the live trip details snapshot and cleared to null when a trip status change
     * arrives.
     */
    public String tripId = "";
    /**
     * Compared against "started" and "ended" throughout; loaded from the TRIP_STATUS preference,
     * which defaults to "ended".
     */
    public String tripStatus;
    public String Imei;
    public String Vum;
    /**
     * While false, each tap on the share button logs an "Initiate" analytics event with the stored
     * registration number.
     */
    public boolean shareOnce = false;
    //here map
    public ResultListener<Location> locationResultListener;
    public ReverseGeocodeRequest geocodeRequest;
    //map data
    public GeoPolyline geoPolyline;
    public BaseActivity host;
    public ImageView gsmSignalIcon;
    /**
     * Pending one-shot task on refreshTimer. onPause, onTripStatusChanged and drawVehicleLocation
     * (for an ended trip) drop it, and onPause also removes its drawRunnable from handler.
     */
    public LiveVehicleTrackingTask liveVehicleTrackingUpdateTask = null;
    public MapPolyline tracePolyline;
    public Dialog dialog;
    /**
     * Points of the current trip, oldest first. The last element is treated as the vehicle's
     * newest position for centering, reverse geocoding and the coordinates saved in onPause. A
     * full snapshot replaces it, while update batches are appended to it.
     */
    public List<GeoCoordinate> geoCoordinateList = new ArrayList<>();
    //here map objects
    public MapView mapView;
    public Map mainMap;
    public MapMarker hereVehicleMarker;
    public MapMarker hereStartMarker;
    public MapMarker hereTripShareMarker;
    public MapMarker hereLocationMarker;
    /**
     * Fallback position, used whenever geoCoordinateList is empty. It starts from the saved
     * preference values and moves to the newest received point.
     */
    public double latitude;
    public double longitude;
    /**
     * Set true only after initializeMapObjects has built the Map, and reset in onPause. Most
     * drawing and geocoding methods do nothing while it is false.
     */
    public boolean isMapInitialized = false;
    public List<MapObject> mapObjectList = new ArrayList<>();
    public SlidingUpPanelLayout slidingPanel;
    public SlidingUpPanelLayout.PanelSlideListener slidingPanelListener = new NoOpPanelListener(this);
    /**
     * Created by initializeMapObjects on the thread that calls it and nulled in onPause. Code that
     * posts to it checks for null first, so nothing is drawn through it after a pause.
     */
    public Handler handler;
    public int pointCount = 0;
    public LiveTripDetails liveTripDetails;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so
     * LiveVehicleTrackingTask.run cannot touch views or map objects directly.
     */
    public Timer refreshTimer;
    public Runnable updateRunnable = new LiveTripRefreshRunnable(this);
    public SharedTripAdapter sharedLocationAdapter;
    public RecyclerView sharedLocationList;
    /**
     * Bound to the main looper, so messages sent from the timer thread or from data callbacks are
     * handled on the UI thread. Codes used here are 0, 1 (shared trip details in obj), 2 (error
     * text in obj) and 3.
     */
    public Handler mainHandler = new TripDetailsHandler(this, Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every resource lookup and listener registration below goes through host, so the fragment
        // must be attached to a BaseActivity, or this cast throws ClassCastException.
        host = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called to hide the unused menu items and bind the
        // GSM icon.
        setHasOptionsMenu(true);
        shareOnce = false;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MConnectApplication.instance);
        mFirebaseAnalytics.setCurrentScreen(host, "Location Sharing", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_share_location_new, container, false);
        DebugLog.logDebug(TAG, "onCreateView");
        // Runs before updateTripToggle so that the toggle reflects the saved TRIP_STATUS rather
        // than a null status.
        loadPreferences();

        mapView = rootView.findViewById(R.id.hereMap);
        updatedOnText = rootView.findViewById(R.id.updateOnTime);
        tripToggleText = rootView.findViewById(R.id.iv_tripOnOff);
        locationText = rootView.findViewById(R.id.locationText);
        ImageView addLocationPopUp = rootView.findViewById(R.id.shareLocationWith);
        sharedLocationList = rootView.findViewById(R.id.sharedLocationList);

        slidingPanel = rootView.findViewById(R.id.shareLocationSlidingPanel);
        // The listener is kept in a field, which is the instance registered with the panel.
        slidingPanel.addPanelSlideListener(slidingPanelListener);
        slidingPanel.setFadeOnClickListener(new PanelCollapseClickListener(this));

        addLocationPopUp.setOnClickListener(this);
        ((ImageView) rootView.findViewById(R.id.recenter_map)).setOnClickListener(this);
        String mLastUpdatedTime = AppPrefs.getString("LAST_UPDATED_TIME", "0");
        updateTripToggle(tripStatus);
        // LAST_UPDATED_TIME holds a number ("0" when nothing is saved). A value of 0 shows the
        // updating text.
        if (Long.parseLong(mLastUpdatedTime) != 0 && AppUtils.isFeatureEnabled(host)) {
            // The formatted time is shown only when AppUtils.isFeatureEnabled also passes;
            // otherwise the else branch shows the updating text even for a non-zero saved time.
            String lastUpdateDateAndTime = AppUtils.formatDuration(host, Long.parseLong(mLastUpdatedTime));
            updatedOnText.setText(String.format(host.getResources().getString(R.string.dashboard_vehicle_status_updated), lastUpdateDateAndTime));
        } else {
            updatedOnText.setText(host.getResources().getString(R.string.updating_text));
        }
        // Registered for the lifetime of the view and removed in onDestroyView. The name listener,
        // by contrast, follows onResume and onPause.
        host.addStackListener(this);

        // Below API 23, permissions are granted at install, so the map is initialised right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            initMap();
        }
        return rootView;
    }

    /**
     * Request code 100 is the one onRequestPermissionsResult matches. When the permission is
     * already held, this goes straight to initMap.
     */
    public final void checkPermission() {
        DebugLog.logDebug(TAG, "checkPermission");
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            initMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the permission state again instead of reading grantResults. If the system would
        // still show a rationale, it asks again. Otherwise it shows one non-cancelable dialog, and
        // the dialog == null check stops a second dialog from appearing.
        if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                DebugLog.logDebug(TAG, "onRequestPermissionsResult :" + shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkPermission();
                } else if (dialog == null && !host.isFinishing()) {
                    dialog = DialogFactory.createOneButtonDialog(host, host.getResources().getString(R.string.permission_required_write_external_storage),
                            host.getResources().getString(R.string.button_ok_caps), new LiveTripSettingsClickListener(this));
                    dialog.show();
                    dialog.setCancelable(false);
                }
            } else {
                initMap();
            }
        }
    }

    @Override
    public void onDestroyView() {
        DebugLog.logDebug(TAG, "onDestroyView");
        super.onDestroyView();
        host.removeStackListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebug(TAG, "onResume");
        // The MapView and the MapEngine are resumed here and paused again in onPause.
        mapView.onResume();
        locationText.setText(host.getResources().getString(R.string.updating_reverse_geocode_address));
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MapEngine.getInstance().onResume();

        // Reloads the values onPause just saved, so latitude, longitude and tripStatus resume from
        // the last known state.
        loadPreferences();

        host.addNameListener(this);
        DebugLog.logDebug(TAG, "onResume : MapEngine.isInitialized() :" + MapEngine.isInitialized() + ", isMapInitialized :" + isMapInitialized);
        // The map objects are rebuilt only when the engine is already up and onPause has cleared
        // isMapInitialized. If the engine is not ready yet, nothing is built here.
        if (MapEngine.isInitialized() && !isMapInitialized) {
            initializeMapObjects();
            initPolyline();
        }
        // The shared trip list is requested again on every resume, including the pause/resume
        // cycle run by onStackChanged.
        fetchSharedTripDetails();
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        MapEngine.getInstance().onPause();
        // Cancelling the pending lookup stops LocationAddressListener from writing into
        // locationText after the pause.
        if (geocodeRequest != null) {
            geocodeRequest.cancel();
            geocodeRequest = null;
            locationText.setText("");
        }

        // Persists GSM level, trip status, update time and position unless SWAP_VEHICLE_SUCCESS is
        // set. The newest trip point is saved if there is one, otherwise the fallback coordinates.
        // loadPreferences reads these back on the next resume.
        if (!AppPrefs.getBoolean("SWAP_VEHICLE_SUCCESS", false) && liveTripDetails != null) {
            DebugLog.logDebug(TAG, "onPause : gsm :" + liveTripDetails.getGSM() + ", tripstatus :" + liveTripDetails.getTripStatus()
                    + ", lut :" + liveTripDetails.getLastUpdatedTime() + ", mTripStatus :" + tripStatus);
            AppPrefs.putString(host, "GSM_SIGNAL", liveTripDetails.getGSM());
            AppPrefs.putString(host, "TRIP_STATUS", tripStatus);
            AppPrefs.putString(host, "LAST_UPDATED_TIME", liveTripDetails.getLastUpdatedTime());
            double mLatitude = geoCoordinateList.size() > 0 ? geoCoordinateList.get(geoCoordinateList.size() - 1).getLatitude() : latitude;
            double mLongitude = geoCoordinateList.size() > 0 ? geoCoordinateList.get(geoCoordinateList.size() - 1).getLongitude() : longitude;
            AppPrefs.putString(host, "LAST_GEOCOORDINATE_LATITUDE", String.valueOf(mLatitude));
            AppPrefs.putString(host, "LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(mLongitude));
        }

        if (mapView != null) {
            mapView.onPause();
        }
        // Cleared so that the next onResume runs initializeMapObjects and initPolyline again.
        isMapInitialized = false;

        if (liveTripDetails != null) {
            liveTripDetails = null;
            pointCount = 0;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // The task's drawRunnable is removed while handler is still set; handler is only nulled
        // further down.
        if (liveVehicleTrackingUpdateTask != null) {
            liveVehicleTrackingUpdateTask.cancel();
            if (handler != null) {
                handler.removeCallbacks(liveVehicleTrackingUpdateTask.drawRunnable);
            }
            liveVehicleTrackingUpdateTask = null;
        }

        if (handler != null) {
            handler.removeCallbacks(updateRunnable);
            handler = null;
        }

        if (mainMap != null && mapObjectList != null) {
            if (mapObjectList.isEmpty()) {
                mainMap.removeMapObjects(mapObjectList);
                mapObjectList.clear();
            }
        }

        // Each marker field is nulled after removal, because the create methods only build a
        // marker when its field is null. This lets initPolyline recreate all of them on the next
        // resume.
        if (mainMap != null) {
            mainMap.removeMapObject(tracePolyline);
            mainMap.removeMapObject(hereVehicleMarker);
            mainMap.removeMapObject(hereLocationMarker);
            mainMap.removeMapObject(hereStartMarker);
            mainMap.removeMapObject(hereTripShareMarker);
            hereTripShareMarker = null;
            tracePolyline = null;
            hereVehicleMarker = null;
            hereLocationMarker = null;
            hereStartMarker = null;
            mainMap = null;
        }

        host.removeNameListener(this);
        // Drops the callback so that trip selections made while paused do not reach this fragment;
        // setSharedLocationListAdapter sets it again.
        if (sharedLocationAdapter != null && sharedLocationAdapter.listener != null) {
            sharedLocationAdapter.listener = null;
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareLocationWith:// Open add shared location dialog
                ShareLocationDialog shareLocationDialog = new ShareLocationDialog();
                // This fragment is set as the dialog's target and implements its DismissListener;
                // onShareDialogDismissed reloads the list.
                shareLocationDialog.setTargetFragment(this, 0);
                shareLocationDialog.show(host.getSupportFragmentManager(), ShareLocationDialog.class.getCanonicalName());
                if (!shareOnce)
                    AppUtils.logAnalyticsEvent(host, "Initiate", "Share_Location", AppPrefs.getString("STORED_VEHICLE_REG_NO", ""));
                break;
            case R.id.recenter_map:// move to last location
                DebugLog.logDebug(TAG, "onClick :  recenter_map : isMapInitialized :" + isMapInitialized);

                // Centers on the newest trip point, or on the fallback coordinates when there are
                // no points. For example, with 5 points index 4 is used, with 1 point index 0 is
                // used, and with none the stored latitude and longitude are used.
                if (isMapInitialized) {
                    double latitude = this.latitude;
                    double longitude = this.longitude;

                    if (geoCoordinateList != null && geoCoordinateList.size() > 0) {
                        if (geoCoordinateList.size() > 1) {
                            latitude = geoCoordinateList.get(geoCoordinateList.size() - 1).getLatitude();
                            longitude = geoCoordinateList.get(geoCoordinateList.size() - 1).getLongitude();
                        } else {
                            latitude = geoCoordinateList.get(0).getLatitude();
                            longitude = geoCoordinateList.get(0).getLongitude();
                        }
                    }
                    GeoCoordinate geoCoordinates = new GeoCoordinate(latitude, longitude);
                    mainMap.setCenter(geoCoordinates, Map.Animation.NONE);

                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The GSM item itself is hidden, but its action view's icon is still kept in gsmSignalIcon
        // for updateGsmSignal.
        final MenuItem gsmSignal = menu.findItem(R.id.action_gsm_signal).setVisible(false);
        gsmSignalIcon = gsmSignal.getActionView()
                .findViewById(R.id.alert_gsm_signal);

        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        menu.findItem(R.id.action_information).setVisible(false);
        // Starts from the saved level, with "0" (no signal) when nothing is stored.
        updateGsmSignal(AppPrefs.getString("GSM_SIGNAL", "0"));
    }

    /**
     * Maps "0" to "3" onto the four signal drawables, and null onto no signal. Any other string
     * leaves the current icon unchanged, and nothing happens before onCreateOptionsMenu has bound
     * the icon.
     */
    public final void updateGsmSignal(String location) {
        if (gsmSignalIcon != null) {
            if (location != null) {
                switch (location) {
                    case "0":
                        gsmSignalIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.gsm_no_signal));
                        break;
                    case "1":
                        gsmSignalIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.gsm_signal_1));
                        break;
                    case "2":
                        gsmSignalIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.gsm_signal_2));
                        break;
                    case "3":
                        gsmSignalIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.gsm_signal_3));
                        break;
                }
            } else {
                gsmSignalIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.gsm_no_signal));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any permission dialog still on screen is closed first. For request 101, the storage
        // permission is checked again, which leads to initMap once it is granted.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (requestCode == 101) {
            checkPermission();
        }
    }

    /**
     * Each create method builds its marker only when the field is null and a map exists, so
     * repeated calls add no duplicates. If the icon fails to load, the error is printed and the
     * marker is still added with the empty Image.
     */
    public final void createLocationMarker() {
        if (hereLocationMarker == null && mainMap != null) {
            hereLocationMarker = new MapMarker();
            Image image = new Image();
            try {
                image.setImageResource(R.drawable.location_marker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (hereLocationMarker != null) {
                hereLocationMarker.setIcon(image);
                hereLocationMarker.setTitle("Location Marker");
                mainMap.addMapObject(hereLocationMarker);
            }
        }
    }

    /**
     * Start-of-trip marker; invalidate places it on the first point of a running trip.
     */
    public final void createGreenMarker() {
        if (hereStartMarker == null && mainMap != null) {
            hereStartMarker = new MapMarker();
            Image image = new Image();
            try {
                image.setImageResource(R.drawable.green_marker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (hereStartMarker != null) {
                hereStartMarker.setIcon(image);
                mainMap.addMapObject(hereStartMarker);
            }
        }
    }

    /**
     * Marker for a shared destination, positioned by onTripSelected.
     */
    public final void createTripShareMarker() {
        if (hereTripShareMarker == null && mainMap != null) {
            hereTripShareMarker = new MapMarker();
            Image image = new Image();
            try {
                image.setImageResource(R.drawable.trip_share_blue_marker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (hereTripShareMarker != null) {
                hereTripShareMarker.setIcon(image);
                mainMap.addMapObject(hereTripShareMarker);
            }
        }
    }

    /**
     * Shown when no trip is running, at the vehicle's parked position.
     */
    public final void createVehicleMarker() {
        if (hereVehicleMarker == null && mainMap != null) {
            hereVehicleMarker = new MapMarker();
            Image image = new Image();
            try {
                image.setImageResource(R.drawable.car_marker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (hereVehicleMarker != null) {
                hereVehicleMarker.setIcon(image);
                hereVehicleMarker.setTitle("Vehicle Marker");
                mainMap.addMapObject(hereVehicleMarker);
            }
        }
    }


    /**
     * Falls back to empty ids, the fixed default coordinates and "ended" when nothing has been
     * saved. A stored coordinate that is not numeric makes parseDouble throw.
     */
    public final void loadPreferences() {
        Imei = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        Vum = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        latitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138)));
        longitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467)));
        tripStatus = AppPrefs.getString("TRIP_STATUS", "ended");

        DebugLog.logDebug(TAG, "getDataFromPreference : mLatitude :" + latitude + ", mLongitude :" + longitude + ", mImeiNo :" + Imei + ", mVumId :" + Vum + ", mTripStatus :" + tripStatus);
    }

    // Requests the shared trip details for the current vehicle user map id
    public final void fetchSharedTripDetails() {
        DebugLog.logDebug(TAG, "getSharedTripDetails :");
        // The result is observed with this fragment as lifecycle owner.
        application.getAppSession().getSharedTripDetails(Vum).observe(this, new SharedTripObserver(this));
    }

    public final void initMap() {
        DebugLog.logDebug(TAG, "inflateMap");
        // The map cache lives under the app's external files directory, which is why map setup
        // follows the storage permission check.
        String diskCacheRoot = host.getApplicationContext().getExternalFilesDir(null)
                + File.separator + ".isolated-here-maps";
        // Set path of disk cache
        String intentName = host.getResources().getString(R.string.suzuki_connect_mapservice);
        boolean success = MapSettings.b(diskCacheRoot, intentName);
        // The engine is started only when the settings call reports success and the engine is not
        // yet initialised. An engine that is already up is picked up by onResume instead.
        if (success && !MapEngine.isInitialized()) {
            MapEngine.getInstance().init(MConnectApplication.getHereContext(), new MapEngineInitListener(this));
        }
    }

    // Creates the map markers
    public final void initPolyline() {
        DebugLog.logDebug(TAG, "initPolyline");
        createVehicleMarker();
        createGreenMarker();
        createTripShareMarker();
        createLocationMarker();
        // Message 3 is what the log in onLiveTripUpdatedDataReceived calls
        // HANDLER_INVALIDATE_MAP_DATA.
        mainHandler.sendEmptyMessage(3);
    }

    public final void initializeMapObjects() {
        DebugLog.logDebug(TAG, "initializeMapObjects : mMap :" + mainMap + ", isMapInitialized :" + isMapInitialized);
        // A new handler is created and updateRunnable is posted on every call. When a map already
        // exists, this is all the method does.
        handler = new Handler();
        handler.post(updateRunnable);
        if (mainMap == null && !isMapInitialized) {
            DebugLog.logDebug(TAG, "inside initializeMapObjects");
            mainMap = new Map();
            mapView.setMap(mainMap);
            mainMap.setProjectionMode(Map.Projection.MERCATOR);
            mapView.setCopyrightLogoPosition(CopyrightLogoPosition.TOP_LEFT);
            mapView.setCopyrightMargin((int) host.getResources().getDimension(R.dimen.here_map_logo_dashboard_margin));
            // Zoom 15 is also the level drawVehicleLocation resets to after each placement.
            mainMap.setZoomLevel(15.0, Map.Animation.NONE);
            geoPolyline = new GeoPolyline();
            tracePolyline = new MapPolyline();
            tracePolyline.setLineColor(Color.BLACK);
            // The same black colour and width 14 are applied again in drawLivePolyline whenever
            // the line is redrawn.
            tracePolyline.setLineWidth(14);
            mainMap.addMapObject(tracePolyline);
            // Reverse geocode results from updateLocationAddress are delivered to this listener.
            locationResultListener = new LocationAddressListener();
            isMapInitialized = true;
            if (mainMap != null) {
                mainMap.setCartoMarkersVisible(IconCategory.ALL, true);
            }
        }
    }

    /**
     * Requires liveTripDetails to be set whenever the map is ready and points exist. For a started
     * trip, the start marker goes on the first point, the parked-vehicle marker is removed, and
     * the route is drawn. For any other status, the route and trip markers are removed and the
     * vehicle marker is placed on the first point. Message 0 is sent in every case.
     */
    public final void invalidate() {
        DebugLog.logDebug(TAG, "invalidate");
        if (isMapInitialized && geoCoordinateList.size() > 0) {
            String tripStatus = liveTripDetails.getTripStatus();
            if (tripStatus != null && tripStatus.equals("started")) {
                pointCount = liveTripDetails.getCount();
                if (hereStartMarker == null) {
                    createGreenMarker();
                }
                if (hereVehicleMarker != null) {
                    mainMap.removeMapObject(hereVehicleMarker);
                    hereVehicleMarker = null;
                }
                hereStartMarker.setCoordinate(geoCoordinateList.get(0));
                drawLivePolyline(geoCoordinateList, "started");
            } else {
                DebugLog.logDebug(TAG, "invalidate : map :" + mainMap + ", map polyline :" + tracePolyline);
                if (mainMap != null && tracePolyline != null) {
                    mainMap.removeMapObject(tracePolyline);
                    mainMap.removeMapObject(hereStartMarker);
                    mainMap.removeMapObject(hereLocationMarker);
                    hereLocationMarker = null;
                    hereStartMarker = null;
                    tracePolyline = null;
                }
                // drawVehicleLocation then clears geoCoordinateList and the polyline, so an ended
                // trip leaves no trip points behind.
                drawVehicleLocation(geoCoordinateList.get(0), "ended");
            }
        }
        mainHandler.sendEmptyMessage(0);
    }

    /**
     * Any earlier request is cancelled first so that only the latest address is shown. The lookup
     * uses the newest trip point, or the fallback coordinates when the list is empty or null.
     */
    public final void updateLocationAddress() {
        if (isMapInitialized) {
            DebugLog.logDebug(TAG, "updateLocationAddress : request :" + geocodeRequest);
            if (geocodeRequest != null) {
                geocodeRequest.cancel();
                geocodeRequest = null;
            }
            locationText.setText(host.getResources().getString(R.string.updating_reverse_geocode_address));
            if (geoCoordinateList == null || geoCoordinateList.size() == 0) {
                DebugLog.logDebug(TAG, "ReverseGeocodeListener 1 : mLatitude :" + latitude + ", mLongitude :" + longitude);
                geocodeRequest = new ReverseGeocodeRequest(new GeoCoordinate(latitude, longitude));
            } else {
                DebugLog.logDebug(TAG, "ReverseGeocodeListener 2 : mLatitude :" + geoCoordinateList.get(geoCoordinateList.size() - 1).getLatitude() + ", mLongitude :" + geoCoordinateList.get(geoCoordinateList.size() - 1).getLongitude());
                geocodeRequest = new ReverseGeocodeRequest(geoCoordinateList.get(geoCoordinateList.size() - 1));
            }
            geocodeRequest.execute(locationResultListener);
        }
    }

    /**
     * With trip points, only the center moves. Without them, the map centers on the saved position
     * and puts the location marker there during a trip, or the vehicle marker otherwise.
     */
    public final void updateMapCenter() {
        DebugLog.logDebug(TAG, "updateMapCenter : isMapInitialized :" + isMapInitialized + ", mGeoCoordinateList :" + geoCoordinateList);
        if (isMapInitialized) {
            if (geoCoordinateList != null && geoCoordinateList.size() != 0) {
                mainMap.setCenter(new GeoCoordinate(geoCoordinateList.get(geoCoordinateList.size() - 1).getLatitude(), geoCoordinateList.get(geoCoordinateList.size() - 1).getLongitude()), Map.Animation.NONE);
            } else {// no live points yet: show the last stored location
                mainMap.setCenter(new GeoCoordinate(latitude, longitude), Map.Animation.NONE);
                if (tripStatus.equals("started")) {
                    if (hereLocationMarker == null) {
                        createLocationMarker();
                    }
                    hereLocationMarker.setCoordinate(new GeoCoordinate(latitude, longitude));
                } else {
                    if (hereVehicleMarker == null) {
                        createVehicleMarker();
                    }
                    hereVehicleMarker.setCoordinate(new GeoCoordinate(latitude, longitude));
                }
            }
        }
    }

    /**
     * Reads liveTripDetails, so it must be set. A null or "0" update time shows the updating text;
     * otherwise the time is formatted. The toggle, GSM icon, address and map center are then
     * refreshed in that order.
     */
    public final void updateUI() {
        DebugLog.logDebug(TAG, "updateUI :");
        String lastUpdatedDateAndTime = host.getResources().getString(R.string.updating_text);
        if (liveTripDetails.getLastUpdatedTime() != null && Long.parseLong(liveTripDetails.getLastUpdatedTime()) != 0) {
            lastUpdatedDateAndTime = AppUtils.formatDuration(host, Long.parseLong(liveTripDetails.getLastUpdatedTime()));
            updatedOnText.setText(String.format(host.getResources().getString(R.string.dashboard_vehicle_status_updated), lastUpdatedDateAndTime));
        } else {
            updatedOnText.setText(lastUpdatedDateAndTime);
        }
        updateTripToggle(liveTripDetails.getTripStatus());
        updateGsmSignal(liveTripDetails.getGSM());
        updateLocationAddress();
        updateMapCenter();
        if (mainMap != null) {
            mainMap.setCartoMarkersVisible(IconCategory.ALL, true);
        }
    }

    /**
     * Statuses other than "started" and "ended", and null, leave the toggle unchanged.
     */
    public final void updateTripToggle(String status) {
        if (status != null) {
            switch (status) {
                case "started":
                    tripToggleText.setText(R.string.dashboard_trip_on);
                    tripToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, host.getResources().getDrawable(R.drawable.trip_on), null);
                    break;
                case "ended":
                    tripToggleText.setText(R.string.dashboard_trip_off);
                    tripToggleText.setCompoundDrawablesWithIntrinsicBounds(null, null, host.getResources().getDrawable(R.drawable.trip_off), null);
                    break;
            }
        }
    }

    /**
     * Handles an incremental batch. Each coordinate pair becomes a GeoCoordinate, with element 0
     * as latitude and element 1 as longitude. On response code "200", a newly started trip
     * rebuilds the map objects from this batch alone. A batch of more than 300 points is drawn at
     * once, and a smaller one goes to a tracking task that runs 1000 ms later. For example, 400
     * points are drawn directly, while 5 points are scheduled.
     */
    public void onLiveTripUpdatedDataReceived(LiveTripDetails liveTripDetails) {
        DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : liveTripDetails :" + liveTripDetails.toString());
        List<GeoCoordinate> geoCoordinates = new ArrayList<>();
        for (int i = 0; i <= liveTripDetails.getGpsCoordinates().size() - 1; i++) {
            geoCoordinates.add(new GeoCoordinate(liveTripDetails.getGpsCoordinates().get(i)[0], liveTripDetails.getGpsCoordinates().get(i)[1]));
        }
        DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : geoCoordinates.size() :" + geoCoordinates.size());

        if (liveTripDetails.getResponseCode().equals(String.valueOf(200))) {
            pointCount = liveTripDetails.getCount();
            tripStatus = liveTripDetails.getTripStatus();
            // The batch is appended before branching. In the new-trip branch the list is
            // afterwards replaced by the batch.
            geoCoordinateList.addAll(geoCoordinates);
            this.liveTripDetails = liveTripDetails;
            if (geoCoordinates.size() > 0) {
                if (isMapInitialized) {
                    DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived:new trip started :" + liveTripDetails.isNewTripStarted());
                    latitude = geoCoordinates.get(geoCoordinates.size() - 1).getLatitude();
                    longitude = geoCoordinates.get(geoCoordinates.size() - 1).getLongitude();
                    if (liveTripDetails.isNewTripStarted()) {
                        if (mainMap != null && tracePolyline != null) {
                            DebugLog.logDebug(TAG, " new trip started : remove existing trajectory");
                            mainMap.removeMapObject(tracePolyline);
                            mainMap.removeMapObject(hereStartMarker);
                            mainMap.removeMapObject(hereLocationMarker);
                            mainMap.removeMapObject(hereVehicleMarker);
                            hereStartMarker = null;
                            hereLocationMarker = null;
                            hereVehicleMarker = null;
                            tracePolyline = null;
                            geoCoordinateList = null;
                        }
                        // The map already exists here, so this only creates a fresh handler and
                        // reposts updateRunnable. The create calls that follow restore the markers
                        // removed above.
                        initializeMapObjects();
                        createVehicleMarker();
                        createGreenMarker();
                        createTripShareMarker();
                        createLocationMarker();
                        geoCoordinateList = geoCoordinates;
                        DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : HANDLER_INVALIDATE_MAP_DATA :");
                        mainHandler.sendEmptyMessage(3);
                    } else if (geoCoordinates.size() > 300) {
                        drawLivePolyline(geoCoordinates, "started");
                    } else {
                        if (refreshTimer == null) {
                            refreshTimer = new Timer();
                        }
                        liveVehicleTrackingUpdateTask = new LiveVehicleTrackingTask(liveTripDetails, geoCoordinates);
                        refreshTimer.schedule(liveVehicleTrackingUpdateTask, 1000);
                    }
                }
            }

            // Sent after every successful response, whether or not the batch held points or the
            // map was ready.
            mainHandler.sendEmptyMessage(0);

        } else {
            // On failure, message 3 and then an error message carrying the server-error text are
            // queued, and the address is looked up again for the current position.
            mainHandler.sendEmptyMessage(3);
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = host.getResources().getString(R.string.error_communicating_with_server);
            mainHandler.sendMessage(msg);
            updateLocationAddress();
        }
    }

    /**
     * Handles a full snapshot of the current trip. It replaces geoCoordinateList outright and
     * takes tripId, point count and status from it. The newest point becomes the fallback
     * position. Failures take the same path as in the incremental handler.
     */
    public void onLiveTripDetailsReceived(LiveTripDetails liveTripDetails) {
        DebugLog.logDebug(TAG, "onLiveTripDetailsReceived : liveTripDetails :" + liveTripDetails.toString());
        List<GeoCoordinate> geoCoordinates = new ArrayList<>();
        for (int i = 0; i <= liveTripDetails.getGpsCoordinates().size() - 1; i++) {
            geoCoordinates.add(new GeoCoordinate(liveTripDetails.getGpsCoordinates().get(i)[0], liveTripDetails.getGpsCoordinates().get(i)[1]));
        }

        if (liveTripDetails.getResponseCode().equals(String.valueOf(200))) {
            this.liveTripDetails = liveTripDetails;
            tripStatus = liveTripDetails.getTripStatus();
            geoCoordinateList = geoCoordinates;
            tripId = liveTripDetails.getTripId();
            pointCount = liveTripDetails.getCount();
            if (geoCoordinates.size() > 0) {
                latitude = geoCoordinates.get(geoCoordinates.size() - 1).getLatitude();
                longitude = geoCoordinates.get(geoCoordinates.size() - 1).getLongitude();
            }
            DebugLog.logDebug(TAG, "onLiveTripDetailsReceived : mGeoPolyline :" + geoPolyline + "geoCoordinates :" + geoCoordinates.size());
            // draw the whole trip only while nothing has been drawn yet
            if (geoPolyline != null && geoPolyline.getAllPoints().size() == 0) {
                mainHandler.sendEmptyMessage(3);
            }
        } else {
            mainHandler.sendEmptyMessage(3);
            updateLocationAddress();
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = host.getResources().getString(R.string.error_communicating_with_server);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Only code 200 is forwarded, as message 1 with the details object; any other response is
     * dropped without a message.
     */
    public void onSharedTripDetailsReceived(SharedTripDetails sharedTripDetails) {
        DebugLog.logDebug(TAG, "onSharedTripDetailsReceived :");
        if (sharedTripDetails.getResponseCode() == 200) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = sharedTripDetails;
            mainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onShareDialogDismissed() {
        DebugLog.logDebug(TAG, "onDialogDismissed");
        // reload the shared trip list
        fetchSharedTripDetails();
    }

    /**
     * Acts only while handler exists, that is after initializeMapObjects and before onPause. It
     * drops the trip snapshot, the polyline points, the trip id and any pending task, and reposts
     * updateRunnable on an empty point list. Message types other than the two cases leave
     * tripStatus unchanged.
     */
    @Override
    public void onTripStatusChanged(String messageType) {
        DebugLog.logDebug(TAG, "updateTripStatus");
        if (handler != null) {
            handler.removeCallbacks(updateRunnable);
            liveTripDetails = null;
            geoPolyline = null;
            geoPolyline = new GeoPolyline();
            tripId = null;
            // The newest point is copied into the fallback position before the list is replaced
            // below, so the vehicle's last place is kept.
            latitude = geoCoordinateList.size() > 0 ? geoCoordinateList.get(geoCoordinateList.size() - 1).getLatitude() : latitude;
            longitude = geoCoordinateList.size() > 0 ? geoCoordinateList.get(geoCoordinateList.size() - 1).getLongitude() : longitude;
            if (liveVehicleTrackingUpdateTask != null) {
                liveVehicleTrackingUpdateTask.cancel();
                liveVehicleTrackingUpdateTask = null;
            }
            switch (messageType) {
                case "refresh_trip_start":
                    tripStatus = "started";
                    break;

                case "refresh_trip_end":
                    tripStatus = "ended";
                    break;
            }
            DebugLog.logDebug(TAG, "updateTripStatus : mGeoCoordinateList :" + geoCoordinateList + ", mLatitude :" + latitude + ", mLongitude :" + longitude + ", tripStatus :" + messageType + ", mTripStatus :" + tripStatus);
            geoCoordinateList = null;
            geoCoordinateList = new ArrayList<>();
            handler.post(updateRunnable);
        }
    }

    @Override
    public void onTripSelected(SharedTripDetails.UrlDetails urlDetails) {
        DebugLog.logDebug(TAG, "onViewSelectedEventReceived : urldetails :" + urlDetails);
        if (liveTripDetails != null) {
            if (liveTripDetails.getTripStatus().equals("started")) {
                if (urlDetails.getTripShareType().equals("Trip Based (Specified Location)")) {
                    createTripShareMarker();
                    hereTripShareMarker.setCoordinate(new GeoCoordinate(urlDetails.getLatitude(), urlDetails.getLongitude()));
                    mainMap.setCenter(new GeoCoordinate(urlDetails.getLatitude(), urlDetails.getLongitude()), Map.Animation.NONE);
                } else {
                    if (hereTripShareMarker != null) {
                        mainMap.removeMapObject(hereTripShareMarker);
                        hereTripShareMarker = null;
                    }
                }
            }
        }
    }

    @Override
    public void onStackChanged() {
        DebugLog.logDebug(TAG, "onRefresh");
        onPause();
        onResume();
    }

    /**
     * A new adapter is built for every list delivered. The listener is attached after setAdapter,
     * and onPause detaches it.
     */
    public final void setSharedLocationListAdapter(List<SharedTripDetails.UrlDetails> urlsDetails) {
        DebugLog.logDebug(TAG, "setSharedLocationListAdapter :" + urlsDetails);
        sharedLocationAdapter = new SharedTripAdapter(host, urlsDetails);
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        sharedLocationList.setLayoutManager(layoutManager);
        sharedLocationList.setItemAnimator(new DefaultItemAnimator());
        sharedLocationList.setAdapter(sharedLocationAdapter);
        sharedLocationAdapter.listener = this;
    }

    /**
     * Makes sure the trace line and location marker exist. With two or more points, it appends
     * them all to geoPolyline, redraws the line, and moves the location marker and map center to
     * the last point. A single point is handed to drawVehicleLocation. Callers in this file pass
     * non-empty lists.
     */
    public final void drawLivePolyline(List<GeoCoordinate> geoCoordinates, String status) {
        DebugLog.logDebug(TAG, "drawLivePolyline :" + geoCoordinates);
        if (tracePolyline == null) {
            tracePolyline = new MapPolyline();
            mainMap.addMapObject(tracePolyline);
        }
        if (hereLocationMarker == null) {
            createLocationMarker();
        }
        if (geoCoordinates.size() > 1) {
            mainMap.setCenter(geoCoordinates.get(geoCoordinates.size() - 1), Map.Animation.NONE);
            // The points are appended, so successive calls extend the same line rather than
            // replacing it.
            geoPolyline.add(geoCoordinates);
            tracePolyline.setGeoPolyline(geoPolyline);
            tracePolyline.setLineColor(Color.BLACK);
            tracePolyline.setLineWidth(14);
            mainMap.addMapObject(tracePolyline);
            hereLocationMarker.setCoordinate(geoCoordinates.get(geoCoordinates.size() - 1));
        } else {
            drawVehicleLocation(geoCoordinates.get(0), status);
        }
    }

    /**
     * Records the point in geoPolyline. For "started", the location marker moves there. For any
     * other status, the vehicle marker moves there and the trip points, polyline and pending task
     * are discarded. The map then centers on the point at zoom 15.
     */
    public final void drawVehicleLocation(GeoCoordinate geoCoordinate, String status) {
        DebugLog.logDebug(TAG, "drawVehicleLocation :" + geoCoordinate);
        geoPolyline.add(geoCoordinate);
        if (status.equals("started")) {
            if (hereLocationMarker == null) {
                createLocationMarker();
            }
            hereLocationMarker.setCoordinate(geoCoordinate);
        } else {
            if (hereVehicleMarker == null) {
                createVehicleMarker();
            }
            hereVehicleMarker.setCoordinate(geoCoordinate);
            // Clearing both lists means the next started trip is drawn from scratch rather than
            // joined onto the old route.
            geoCoordinateList.clear();
            geoPolyline.clear();
            mainMap.removeMapObject(tracePolyline);
            liveVehicleTrackingUpdateTask = null;
        }
        mainMap.setCenter(geoCoordinate, Map.Animation.NONE);
        mainMap.setZoomLevel(15.0, Map.Animation.NONE);
    }

    /**
     * Runs once on the timer thread, 1000 ms after scheduling. It holds one update batch and the
     * details it came with, and hands all map work to the handlers on the UI thread.
     */
    class LiveVehicleTrackingTask extends TimerTask {
        public final LocationShareFragment fragment = LocationShareFragment.this;
        /**
         * Posted to handler when a running trip has at least two points to draw; onPause removes
         * it from that handler.
         */
        public Runnable drawRunnable = new RouteAnimationRunnable(this);
        public int retryCount = 0;
        public GeoCoordinate target;
        public LiveTripDetails liveTripDetails;
        public List<GeoCoordinate> geoCoordinateList;

        public LiveVehicleTrackingTask(LiveTripDetails liveTripDetails, List<GeoCoordinate> geoCoordinateList) {
            DebugLog.logDebug(TAG, "LiveVehicleTrackingUpdateTask");
            this.liveTripDetails = liveTripDetails;
            this.geoCoordinateList = geoCoordinateList;
        }

        @Override
        public void run() {
            DebugLog.logDebug(TAG, "LiveVehicleTrackingUpdateTask : liveTripDetails :" + liveTripDetails);
            if (liveTripDetails != null) {
                // The 0 message is queued before any drawing, for both trip states.
                mainHandler.sendEmptyMessage(0);
                String tripStatus = liveTripDetails.getTripStatus();
                if (tripStatus != null && tripStatus.equals("started")) {
                    // a single new point is joined to the last drawn one
                    if (geoCoordinateList.size() == 1 && LocationShareFragment.this.geoCoordinateList.size() > 0) {
                        geoCoordinateList.add(new GeoCoordinate(LocationShareFragment.this.geoCoordinateList.get(LocationShareFragment.this.geoCoordinateList.size() - 1).getLatitude(),
                                LocationShareFragment.this.geoCoordinateList.get(LocationShareFragment.this.geoCoordinateList.size() - 1).getLongitude()));
                    }
                    // Nothing is drawn when onPause has already nulled handler, or when the batch
                    // still has fewer than two points.
                    if (handler != null) {
                        if (geoCoordinateList.size() > 1) {
                            handler.post(drawRunnable);
                        }
                    }
                } else {
                    // The ended-trip cleanup touches map objects, so it is posted to the main
                    // looper. It returns early if onPause has already released the map.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mainMap == null) {
                                return;
                            }
                            if (tracePolyline != null) {
                                mainMap.removeMapObject(tracePolyline);
                                mainMap.removeMapObject(hereStartMarker);
                                mainMap.removeMapObject(hereLocationMarker);
                                hereStartMarker = null;
                                tracePolyline = null;
                                hereLocationMarker = null;
                            }
                            // The parked vehicle is shown at the batch's first point, and message
                            // 0 is sent again afterwards.
                            drawVehicleLocation(geoCoordinateList.get(0), "ended");
                            mainHandler.sendEmptyMessage(0);
                        }
                    });
                }
            }
        }
    }

    /**
     * On success, writes the address text into locationText, skipping a null location. Errors are
     * only logged, so the text keeps whatever it showed before, usually the updating message.
     */
    private class LocationAddressListener implements ResultListener<Location> {

        @Override
        public void onCompleted(Location location, ErrorCode errorCode) {
            if (errorCode == ErrorCode.NONE) {
                if (location != null)
                    locationText.setText(location.getAddress().getText());
            } else {
                DebugLog.logDebug(TAG, "Error getting address :");
            }
        }
    }

}

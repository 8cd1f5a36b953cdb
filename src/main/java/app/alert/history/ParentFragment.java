/*
 * Shows a vehicle's trip on a map screen with a sliding two-tab panel, and offers helpdesk
 * calling, navigation, location sharing and manual-trip actions. After the view is built, initMap
 * starts the map engine, either directly or once storage permission is granted. When
 * initializeMapObjects runs it creates the Map, the trip line and positioning, and posts
 * refreshRunnable on refreshHandler. Trip data arrives through onLiveTripDetailsReceived, which
 * replaces the coordinate list, and onLiveTripUpdateReceived, which appends to it; both keep the
 * newest point in latitude and longitude and post numbered messages to mainHandler on the main
 * looper. onPause saves trip status, GSM level and position to AppPrefs and removes map objects,
 * timers and handlers; loadPreferences and onResume restore that state.
 */
package app.alert.history;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.IconCategory;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;
import com.here.android.mpa.mapping.PositionIndicator;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.Request;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.ReverseGeocodeRequest;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.connection.BcallService;
import com.dalrafen.suzukiconnect.customview.DashBoardInstaLoadingView;
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripDetails;
import com.dalrafen.suzukiconnect.model.gson_response.ManualTripResult;
import com.nokia.maps.MapSettings;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import d.f.a.j.fragment.BaseFragment;
import app.callback.ServiceCallback;
import app.callback.StringListener;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.dialog.GpsManager;
import app.listeners.BaseActivity;
import app.sharelocation.dialog.ManualTripCallback;
import app.trips.Marker;
import app.ui.TripPopup;

/**
 * The fragment implements many callback interfaces so it can be passed as the listener to dialogs,
 * the host activity, the positioning manager and the manual-trip flow. The helper listener objects
 * built in the field initialisers receive this fragment and act on its public fields.
 */
public class ParentFragment extends BaseFragment implements View.OnClickListener, ServiceCallback,
        BaseActivity.FragmentNameListener, StringListener, ManualTripCallback, Marker, PositioningManager.OnPositionChangedListener, BaseActivity.StackChangeListener {
    public static final String TAG = ParentFragment.class.getCanonicalName();

    public TextView locationText;
    public MapView mapView;
    public TextView tripOnText;
    public TextView lastUpdatedText;
    public android.support.design.widget.TabLayout tabLayout;
    public ViewPager viewPager;
    public DashBoardInstaLoadingView shareAnimation;
    public DashBoardInstaLoadingView manualTripAnimation;
    public ImageView ecallButton;
    public ImageView gsmSignalIcon;
    public SlidingUpPanelLayout panelLayout;
    /**
     * The code compares this against "started" and "ended". It is loaded from AppPrefs with
     * "ended" as the default, and is overwritten by successful trip responses and by
     * onTripStatusChanged.
     */
    public String tripStatus;
    /**
     * Last known vehicle position. loadPreferences seeds it, and each successful trip response
     * with points replaces it with its newest point. It is the fallback map center when
     * geoCoordinates is empty, and navigateToCar refuses to act while either value is exactly 0.
     */
    public double latitude;
    public double longitude;
    public String tcuImei;
    public String vehicleUserMapId;
    /**
     * Trip points in arrival order; the last element is read as the vehicle's newest position
     * everywhere. The list is replaced by a fresh one on resume, pause and status change, and is
     * briefly null while a new trip rebuilds the map.
     */
    public List<GeoCoordinate> geoCoordinates = new ArrayList<>();
    /**
     * Reset in onCreate; onSuccess and onFailure log the helpdesk analytics event only while it is
     * false.
     */
    public boolean helpdeskCalled = false;
    public Dialog helpdeskDialog;
    public ProgressDialog progressDialog;
    public Dialog navigateDialog;
    public Dialog permissionDialog;
    public AlertDialog cancelDialog;
    public BaseActivity hostActivity;
    /**
     * The pending one-shot timer task for a small live update. onPause and onTripStatusChanged
     * cancel it so that queued points from an older state are not drawn.
     */
    public LiveVehicleTrackingTask liveTask = null;
    public Timer timer;
    /**
     * Count from the latest successful trip response; reset to 0 on resume and pause.
     */
    public int count = 0;
    public Map map;
    public MapPolyline tripPolyline;
    public GeoPolyline geoPolyline;
    public MapMarker tripStartMarker;
    public MapMarker carMarker;
    public MapMarker locationMarker;
    /**
     * Set true only inside initializeMapObjects, after the Map and trip line exist. It is cleared
     * on pause and when a new trip forces a rebuild. Address lookups, recentering and redraws
     * check it first.
     */
    public boolean mapInitialized = false;
    public String tripId = "";
    public LiveTripDetails liveTripDetails;
    public List<MapObject> mapObjects = new ArrayList<>();
    /**
     * At most one tracked address lookup: updateLocationAddress cancels the old one before issuing
     * another, and onPause cancels it too.
     */
    public ReverseGeocodeRequest reverseGeocodeRequest;
    /**
     * Last non-zero time shown by updateLastUpdatedText; onPause stores it under
     * LAST_UPDATED_TIME.
     */
    public long lastUpdateTime = 0L;
    public MConnectApplication app;
    public ActionBar actionBar;
    public PositioningManager positioningManager;
    public GeoCoordinate previousPosition;
    public int retryCount = 1;
    public int requestCount = 1;
    /**
     * Created in initializeMapObjects and dropped in onPause. While it is null,
     * onTripStatusChanged ignores changes and the live task draws nothing.
     */
    public Handler refreshHandler;
    public TripPopup dialogWrapper;
    /**
     * Bound to the main looper, so messages sent from the timer thread or from response callbacks
     * are handled on the UI thread.
     */
    public Handler mainHandler = new DashboardHandler(this, Looper.getMainLooper());
    public ResultListener<Location> addressListener;
    public SlidingUpPanelLayout.PanelSlideListener panelListener = new DashboardPanelSlideListener(this);
    public MapGesture.OnGestureListener gestureListener = new MapTapListener(this);
    public Runnable refreshRunnable = new TripTrackingRefreshRunnable(this);

    /**
     * Captures the host activity before onCreate runs, because onCreate already needs it for
     * analytics and for hiding the keyboard.
     */
    @Override
    public void onAttach(Context context) {
        DebugLog.logDebug(TAG, "onAttach");
        super.onAttach(context);
        // hostActivity must be a BaseActivity; every later step uses it.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(TAG, "onCreate");
        // Makes onCreateOptionsMenu run, which is where the GSM icon reference is obtained.
        setHasOptionsMenu(true);
        helpdeskCalled = false;
        app = MConnectApplication.instance;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        firebaseAnalytics.setCurrentScreen(hostActivity, "M-Connect", null);
        hostActivity.hideSoftKeyboard();
    }

    /**
     * Builds the action bar logo, binds the views, fills the two-page pager and wires the click
     * listeners. It then shows the saved trip status and update time, and finally starts map
     * setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logDebug(TAG, "onCreateView");
        final View view = inflater.inflate(R.layout.fragment_dashboard_fragment, container, false);
        actionBar = hostActivity.getSupportActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The custom logo view replaces the action bar title; onDestroyView turns the title back
        // on.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = inflater.inflate(R.layout.suzuki_connect_logo_layout, container, false);
        actionBar.setCustomView(customView, layoutParams);
        // Preferences are read before any view is filled so that tripStatus is ready for
        // updateTripStatusIcon further down.
        loadPreferences();
        mapView = (MapView) view.findViewById(R.id.hereMap);
        lastUpdatedText = (TextView) view.findViewById(R.id.updateOnTime);
        tripOnText = (TextView) view.findViewById(R.id.iv_tripOn);
        shareAnimation = (DashBoardInstaLoadingView) view.findViewById(R.id.share_animation);
        manualTripAnimation = (DashBoardInstaLoadingView) view.findViewById(R.id.manual_trip_animation);
        ImageView navigateToCar = (ImageView) view.findViewById(R.id.navigateToCar);
        ImageView shareLocation = (ImageView) view.findViewById(R.id.shareLocation);
        ImageView manualTrip = (ImageView) view.findViewById(R.id.manualTrip);
        locationText = (TextView) view.findViewById(R.id.locationText);
        panelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.statusReportTabs);
        // The slide listener and the fade click listener both receive this fragment, so panel
        // events can act on its fields.
        panelLayout.addPanelSlideListener(panelListener);
        panelLayout.setFadeOnClickListener(new TripTrackingPanelClickListener(this));
        tabLayout = (android.support.design.widget.TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the two tab pages are nested inside this
        // fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        VehicleStatusFragment vehicleStatusFragment = new VehicleStatusFragment();
        adapter.fragments.add(vehicleStatusFragment);
        adapter.titles.add("Car Status");
        TripReportFragment tripReportFragment = new TripReportFragment();
        adapter.fragments.add(tripReportFragment);
        adapter.titles.add("Trip Report");
        viewPager.setAdapter(adapter);
        // Tabs exist only after setupWithViewPager, so the custom tab views are attached after it.
        // getTabAt may return null, which the checks below skip.
        tabLayout.setupWithViewPager(viewPager);
        ecallButton = (ImageView) view.findViewById(R.id.iv_ecall);
        ecallButton.setOnClickListener(new DashboardClickListener(this));
        LayoutInflater customTabLayoutInflater = hostActivity.getLayoutInflater();
        View viewTab = customTabLayoutInflater.inflate(R.layout.layout_dashboard_custom_tab, container, false);
        LinearLayout tab_one = (LinearLayout) viewTab.findViewById(R.id.carStatus);
        LinearLayout tab_two = (LinearLayout) viewTab.findViewById(R.id.tripReport);
        ImageView carStatusTabIcon = (ImageView) viewTab.findViewById(R.id.car_status_tab_icon);
        ImageView tripReportTabIcon = (ImageView) viewTab.findViewById(R.id.trip_report_tab_icon);
        android.support.design.widget.TabLayout.Tab tabOne = tabLayout.getTabAt(0);
        android.support.design.widget.TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
        if (tabOne != null) {
            tabOne.setCustomView(tab_one);
        }
        if (tabTwo != null) {
            tabTwo.setCustomView(tab_two);
        }
        // The tab listener gets both tab icons so it can change them when the selection changes.
        tabLayout.addOnTabSelectedListener(new DashboardTabListener(this, carStatusTabIcon, tripReportTabIcon));
        ImageView recenterMap = (ImageView) view.findViewById(R.id.recenter_map);
        ImageView currentUserLocation = (ImageView) view.findViewById(R.id.current_user_location);
        recenterMap.setOnClickListener(this);
        currentUserLocation.setOnClickListener(this);
        navigateToCar.setOnClickListener(this);
        shareLocation.setOnClickListener(this);
        manualTrip.setOnClickListener(this);
        // LAST_UPDATED_TIME defaults to 0, which updateLastUpdatedText shows as the updating text
        // instead of a time.
        long lut = AppPrefs.getLong("LAST_UPDATED_TIME", 0L);
        DebugLog.logDebug(TAG, "lut :" + lut);
        updateTripStatusIcon(tripStatus);
        updateLastUpdatedText(lut);
        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // Registered here and removed in onDestroyView, so stack callbacks arrive only while the
        // view exists.
        hostActivity.addStackListener(this);
        hostActivity.hideSoftKeyboard();
        // On API 23 and later the map waits for the runtime storage permission, because
        // checkPermission calls initMap only once access is granted. Older versions grant it at
        // install, so initMap runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            initMap();
        }
        DebugLog.logDebug(TAG, "onCreateview : map :" + map);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The GSM, information and consolidate items are hidden. The icon inside the hidden GSM
        // item's action view is still kept, so updateGsmIcon can set its image. The starting level
        // is GSM_SIGNAL, or "0" when absent.
        MenuItem item = menu.findItem(R.id.action_gsm_signal).setVisible(false);
        View view = item.getActionView();
        gsmSignalIcon = (ImageView) view.findViewById(R.id.alert_gsm_signal);
        menu.findItem(R.id.action_information).setVisible(false);
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        String gsmSignal = AppPrefs.getString("GSM_SIGNAL", "0");
        updateGsmIcon(gsmSignal);
    }

    @Override
    public void onDestroyOptionsMenu() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any open permission dialog is closed first. Request code 101 then re-runs the permission
        // check, which may call initMap.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (requestCode == 101) {
            checkPermission();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Stopping positioning also recenters on the vehicle if device tracking was active.
            // The panel is then collapsed, and the map center and address are refreshed from the
            // trip state.
            case R.id.recenter_map:
                stopPositionManager();
                if (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                updateMapCenter();
                updateLocationAddress();

                AppUtils.logAnalyticsEvent(hostActivity, "User taps on car icon on dashboard to fetch current car location", "SConnect_Android_Dashboard_Car_Location", "Dashboard");

                break;
            case R.id.current_user_location:
                AppUtils.logAnalyticsEvent(hostActivity, "User taps on mobile icon on dashboard to fetch current gps location", "SConnect_Android_Dashboard_GPS_Location", "Dashboard");

                // GPS is switched on through the GpsManager singleton, with this fragment's
                // GpsStatusListener set to receive the result.
                GpsManager gpsManager = GpsManager.getInstance(hostActivity);
                gpsManager.gpsListener = new GpsStatusListener(this);
                gpsManager.turnGpsOn();
                break;
            case R.id.navigateToCar:
                DebugLog.logDebug(TAG, "Navigate to car : isMapInitialized :" + mapInitialized + ", mGeoCoordinateList :" + geoCoordinates);

                // Needs a created map and a non-zero position. Locale.ENGLISH keeps a dot as the
                // decimal mark. The geo URI repeats the coordinates as center and query, with a
                // label; for 12.5 and 77.1 it reads
                // geo:12.500000,77.100000?q=12.500000,77.100000(label).
                if (mapInitialized && latitude != 0 && longitude != 0) {
                    Uri geoLocation = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f(%s)", latitude, longitude, latitude, longitude, hostActivity.getResources().getString(R.string.dashboard_map_car_location)));

                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        String message = hostActivity.getResources().getString(R.string.navigate_to_car_confirmation_dialog);
                        String positive_caps = hostActivity.getResources().getString(R.string.YES);
                        String negative_caps = hostActivity.getResources().getString(R.string.button_cancel_caps);
                        // The confirmation dialog gets two listeners: one is given the geo URI,
                        // the other handles dismissal, and both receive this fragment.
                        navigateDialog = DialogFactory.createTitledTwoButtonDialog(hostActivity, hostActivity.getResources().getString(R.string.dashboard_navigate_to_car), message, positive_caps, negative_caps, new OpenUriClickListener(this, geoLocation), new NavigateDialogDismissListener(this));
                        navigateDialog.show();
                    }
                } else {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.error_to_navigate_to_car), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.shareLocation:
                AppUtils.logAnalyticsEvent(hostActivity, "User taps on location sharing button", "SConnect_Android_Dashboard_locationSharing", "Dashboard");
                // Replaces this fragment in fragment_container and adds it to the back stack, so
                // Back returns here. commitAllowingStateLoss lets the commit go through even after
                // state has been saved.
                LocationShareFragment locationShareFragment = new LocationShareFragment();
                FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, locationShareFragment, LocationShareFragment.class.getCanonicalName());
                transaction.addToBackStack(LocationShareFragment.class.getCanonicalName());
                transaction.commitAllowingStateLoss();
                break;

            case R.id.manualTrip:
                // A non-cancellable progress dialog opens first. The manual trip status is then
                // observed with this fragment as lifecycle owner, and the result goes to
                // ManualTripObserver.
                showProgressDialog(hostActivity.getResources().getString(R.string.fetching_manual_trip_status));
                app.getAppSession().getManualTripStatus(vehicleUserMapId).observe(this, new ManualTripObserver(this));
                break;
            case R.id.cancelBtn:
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                    cancelDialog = null;
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logDebug(TAG, "onDestroyView");
        // Undoes the action bar changes from onCreateView, showing the title again instead of the
        // logo.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        hostActivity.removeStackListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logDebug(TAG, "onDestroy");
    }

    /**
     * Refreshes by calling onPause and then onResume directly. This removes and rebuilds map
     * objects, handlers and timers, and reloads preferences.
     */
    @Override
    public void onRefresh() {
        DebugLog.logDebug(TAG, "onRefresh");
        onPause();
        onResume();
    }

    /**
     * Shows the helpdesk flow for the chosen number, then starts BcallService with action BCALL.
     * Analytics are logged while helpdeskCalled is false.
     */
    @Override
    public void onSuccess(String vehicleNumber) {
        callHelpdesk(vehicleNumber);
        Intent intent = new Intent(hostActivity, BcallService.class);
        intent.setAction("BCALL");
        // A plain call sends a reason whose comma-separated fields are all blank.
        // onMessage sends the chosen text instead.
        intent.putExtra("BCALL_REASON", " , , , , , " + "");
        hostActivity.startService(intent);

        if (!helpdeskCalled) {
            AppUtils.logAnalyticsEvent(hostActivity, "User initiates Mcall by selecting the phone number he wishes to call for reaching out to helpdesk", "SConnect_Android_Dashboard_Mcall", vehicleNumber);
        }

    }

    /**
     * Does the same steps as onSuccess, so the call is still placed and logged when the number
     * lookup fails.
     */
    @Override
    public void onFailure(String vehicleNumber) {
        callHelpdesk(vehicleNumber);
        Intent intent = new Intent(hostActivity, BcallService.class);
        intent.setAction("BCALL");
        intent.putExtra("BCALL_REASON", " , , , , , " + "");
        hostActivity.startService(intent);

        if (!helpdeskCalled) {
            AppUtils.logAnalyticsEvent(hostActivity, "User initiates Mcall by selecting the phone number he wishes to call for reaching out to helpdesk", "SConnect_Android_Dashboard_Mcall", vehicleNumber);
        }
    }

    /**
     * Starts BcallService with the given reason only; unlike onSuccess, it opens no helpdesk
     * dialog and logs no analytics.
     */
    @Override
    public void onMessage(String msg) {
        Intent intent = new Intent(hostActivity, BcallService.class);
        intent.setAction("BCALL");
        intent.putExtra("BCALL_REASON", msg);
        hostActivity.startService(intent);
    }

    @Override
    public void onStackChanged() {

    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebug(TAG, "onResume");
        // The map view and engine are resumed before any map work below touches them.
        mapView.onResume();
        MapEngine.getInstance().onResume();
        // Saved state replaces in-memory trip data, so the first response after resume starts from
        // an empty coordinate list and count 0.
        loadPreferences();
        DebugLog.logDebug(TAG, "onResume :" + tripStatus);

        locationText.setText(hostActivity.getResources().getString(R.string.updating_reverse_geocode_address));
        liveTripDetails = null;
        count = 0;
        geoCoordinates = null;
        geoCoordinates = new ArrayList<>();
        hostActivity.addNameListener(this);
        DebugLog.logDebug(TAG, "onResume : MapEngine.isInitialized() :" + MapEngine.isInitialized() + ", isMapInitialized :" + mapInitialized);
        // Map objects are rebuilt here only when the engine is already running and onPause has
        // cleared mapInitialized. If the engine is not yet initialised, nothing is built in this
        // method.
        if (MapEngine.isInitialized() && !mapInitialized) {
            initializeMapObjects();
            initPolyline();
        }
        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /*
     * Receives live trip updates and refreshes the view
     */
    public void onLiveTripUpdateReceived(final LiveTripDetails liveTripDetails) {
        DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : liveTripDetails :" + liveTripDetails.toString());

        // Each GPS entry is a pair read as latitude then longitude; for example {12.9, 77.6}
        // becomes GeoCoordinate(12.9, 77.6).
        List<GeoCoordinate> geoCoordinates = new ArrayList<>();
        for (int i = 0; i <= liveTripDetails.getGpsCoordinates().size() - 1; i++) {
            GeoCoordinate coOrdinate = new GeoCoordinate(liveTripDetails.getGpsCoordinates().get(i)[0], liveTripDetails.getGpsCoordinates().get(i)[1]);
            geoCoordinates.add(coOrdinate);
        }
        DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : geoCoordinates.size :" + geoCoordinates.size());
        // Message 6 is sent for every response, before the response code is looked at.
        mainHandler.sendEmptyMessage(6);

        // The response code is a string compared with "200"; any other value takes the error path
        // at the bottom.
        if (liveTripDetails.getResponseCode().equals(String.valueOf(200))) {
            count = liveTripDetails.getCount();
            tripStatus = liveTripDetails.getTripStatus();

            // Unlike onLiveTripDetailsReceived, an update is appended to the stored trip list
            // rather than replacing it.
            this.geoCoordinates.addAll(geoCoordinates);
            this.liveTripDetails = liveTripDetails;

            // Drawing needs at least one new point and a created map; without them only the stored
            // fields change.
            if (geoCoordinates.size() > 0 && mapInitialized) {
                DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived:new trip started :" + liveTripDetails.isNewTripStarted());

                latitude = geoCoordinates.get(geoCoordinates.size() - 1).getLatitude();
                longitude = geoCoordinates.get(geoCoordinates.size() - 1).getLongitude();

                // A new trip discards the old line, markers and Map so that initializeMapObjects
                // can build a fresh one. The update's own points then become the whole trip, and
                // message 4 is sent.
                if (liveTripDetails.isNewTripStarted()) {

                    if (map != null && tripPolyline != null) {
                        DebugLog.logDebug(TAG, " new trip started : remove existing trajectory");
                        map.removeMapObject(tripPolyline);

                        map.removeMapObject(tripStartMarker);
                        map.removeMapObject(locationMarker);
                        map.removeMapObject(carMarker);
                        tripStartMarker = null;
                        locationMarker = null;
                        carMarker = null;
                        tripPolyline = null;
                        this.geoCoordinates = null;
                        map = null;
                        mapInitialized = false;
                    }
                    initializeMapObjects();
                    initCarMarker();
                    initTripStartMarker();
                    initLocationMarker();
                    this.geoCoordinates = geoCoordinates;
                    DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : HANDLER_INVALIDATE_MAP_DATA :");
                    mainHandler.sendEmptyMessage(4);
                } else {

                    // An update of more than 300 points is drawn directly. A smaller one is handed
                    // to a LiveVehicleTrackingTask that runs 1000 ms later on the timer thread.
                    // For example, 301 points draw at once, while 5 points wait one second.
                    if (geoCoordinates.size() > 300) {
                        drawLivePolyline(geoCoordinates, "started");
                    } else {
                        // One Timer is reused across updates; onPause cancels and nulls it, so the
                        // next update after resume creates a new one.
                        if (timer == null) {
                            timer = new Timer();
                        }
                        liveTask = new LiveVehicleTrackingTask(liveTripDetails, geoCoordinates);
                        timer.schedule(liveTask, 1000);
                    }
                }
                // Message 0 is sent after any drawing step, for both new and continuing trips.
                mainHandler.sendEmptyMessage(0);
            }
        } else {
            // On a failed response, message 4 is sent and the address is refreshed from the last
            // known position. Message 2 then carries the server error text in obj.
            mainHandler.sendEmptyMessage(4);
            updateLocationAddress();
            DebugLog.logDebug(TAG, "onLiveTripUpdatedDataReceived : error_communicating_with_server : ");
            Message message = Message.obtain();
            message.what = 2;
            message.obj = hostActivity.getResources().getString(R.string.error_communicating_with_server);
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Live vehicle tracking task which start based on timer
     */
    class LiveVehicleTrackingTask extends TimerTask {
        public final ParentFragment parentFragment = ParentFragment.this;

        public LiveTripDetails details;
        public List<GeoCoordinate> coordinates;
        public int pollCount = 0;
        /**
         * Posted to refreshHandler; kept in a field so onPause can remove the queued instance with
         * removeCallbacks.
         */
        public Runnable pollRunnable = new RouteDrawTask(this);
        public GeoCoordinate lastCoordinate;

        public LiveVehicleTrackingTask(LiveTripDetails liveTripDetails, List<GeoCoordinate> geoCoordinate) {
            DebugLog.logDebug(TAG, "LiveVehicleTrackingUpdateTask");
            details = liveTripDetails;
            coordinates = geoCoordinate;
        }

        @Override
        public void run() {
            DebugLog.logDebug(TAG, "LiveVehicleTrackingUpdateTask : liveTripDetails :" + details);
            if (details != null) {
                if (details.getTripStatus() != null && details.getTripStatus().equals("started")) {
                    DebugLog.logDebug(TAG, "LiveVehicleTrackingUpdateTask : geoCoordinates.size() :" + coordinates.size());
                    // A single new point gets the stored trip's last point appended, giving two
                    // points to connect. For example, new [P5] with stored last point P4 becomes
                    // [P5, P4].
                    if (coordinates.size() == 1 && geoCoordinates.size() > 0) {
                        coordinates.add(new GeoCoordinate(geoCoordinates.get(geoCoordinates.size() - 1).getLatitude(), geoCoordinates.get(geoCoordinates.size() - 1).getLongitude()));
                    }
                    // Nothing is posted unless refreshHandler is active, there are at least two
                    // points, and a GeoPolyline exists.
                    if (refreshHandler != null && coordinates.size() > 1 && geoPolyline != null) {

                        refreshHandler.post(pollRunnable);
                    }
                } else {
                    // For any status other than "started", the trip line and the start and
                    // location markers are removed on the main thread. The car is then drawn as
                    // ended at this update's first point.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (map != null && tripPolyline != null) {
                                geoPolyline.clear();
                                map.removeMapObject(tripPolyline);
                                if (tripStartMarker != null) {
                                    map.removeMapObject(tripStartMarker);
                                    tripStartMarker = null;
                                }
                                if (locationMarker != null) {
                                    map.removeMapObject(locationMarker);
                                    locationMarker = null;
                                }
                                tripPolyline = null;
                                geoCoordinates.clear();
                            }
                            drawVehicleLocation(coordinates.get(0), "ended");
                        }
                    });
                }
            }
        }
    }

    /*
     * update UI data and location in map
     */
    public final void updateUi() {
        DebugLog.logDebug(TAG, "updateUI :");
        // Reads liveTripDetails directly, so this must run only after a successful response has
        // stored one.
        updateTripStatusIcon(liveTripDetails.getTripStatus());
        DebugLog.logDebug(TAG, "updateUI : mLiveTripDetails.getGSM() :" + liveTripDetails.getGSM());

        updateGsmIcon(liveTripDetails.getGSM());
        // The time arrives as a string holding a long; null becomes 0, which shows the updating
        // text.
        updateLastUpdatedText(liveTripDetails.getLastUpdatedTime() != null ? Long.parseLong(liveTripDetails.getLastUpdatedTime()) : 0L);
        updateLocationAddress();
        updateMapCenter();
        if (map != null) {
            map.setCartoMarkersVisible(IconCategory.ALL, true);
        }
    }

    /*
     * Receives trip status changes and restarts the live trip polling
     */
    @Override
    public void onTripStatusChanged(String status) {
        mainHandler.sendEmptyMessage(6);

        // Acts only while refreshHandler exists, that is between initializeMapObjects and onPause;
        // otherwise the status change is ignored.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            liveTripDetails = null;
            tripId = null;
            geoPolyline = null;
            geoPolyline = new GeoPolyline();
            // The trip's last point is kept as the current position before the list is thrown away
            // a few steps below.
            latitude = geoCoordinates.size() > 0 ? geoCoordinates.get(geoCoordinates.size() - 1).getLatitude() : latitude;
            longitude = geoCoordinates.size() > 0 ? geoCoordinates.get(geoCoordinates.size() - 1).getLongitude() : longitude;

            if (liveTask != null) {
                liveTask.cancel();
                liveTask = null;
            }

            // Only refresh_trip_start and refresh_trip_end change tripStatus; any other value
            // leaves it as it was.
            switch (status) {
                case "refresh_trip_start":
                    tripStatus = "started";
                    break;
                case "refresh_trip_end":
                    tripStatus = "ended";
                    break;
            }
            DebugLog.logDebug(TAG, "updateTripStatus : mGeoCoordinateList :" + geoCoordinates + ", mLatitude :" + latitude + ", mLongitude :" + longitude + ", tripStatus :" + status + ", mTripStatus :" + tripStatus);

            geoCoordinates = null;
            geoCoordinates = new ArrayList<>();
            // The earlier queued refreshRunnable was removed above, so after this post a single
            // instance is pending and runs against the cleared trip state.
            refreshHandler.post(refreshRunnable);
        }

    }

    /**
     * Change trip status icon from Started to Ended and vice versa
     */
    public final void updateTripStatusIcon(String tripStatus) {
        // Null or any status other than "started" and "ended" leaves the label and drawable as
        // they were.
        if (tripStatus != null) {

            switch (tripStatus) {
                case "started":

                    tripOnText.setText(R.string.dashboard_trip_on);
                    tripOnText.setCompoundDrawablesWithIntrinsicBounds(null, null, hostActivity.getResources().getDrawable(R.drawable.trip_on, null), null);
                    break;

                case "ended":

                    tripOnText.setText(R.string.dashboard_trip_off);
                    tripOnText.setCompoundDrawablesWithIntrinsicBounds(null, null, hostActivity.getResources().getDrawable(R.drawable.trip_off, null), null);
                    break;

            }
        }
    }


    /**
     * GSM icon status
     */
    public final void updateGsmIcon(String gsmStatus) {
        // Does nothing until onCreateOptionsMenu has found the icon. Levels "0" to "3" each pick
        // an image, null shows no signal, and any other string leaves the image unchanged.
        if (gsmSignalIcon != null) {

            if (gsmStatus != null) {
                switch (gsmStatus) {
                    case "0":
                        gsmSignalIcon.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.gsm_no_signal, null));
                        break;
                    case "1":
                        gsmSignalIcon.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.gsm_signal_1, null));
                        break;
                    case "2":
                        gsmSignalIcon.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.gsm_signal_2, null));
                        break;
                    case "3":
                        gsmSignalIcon.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.gsm_signal_3, null));
                        break;
                }
            } else {
                gsmSignalIcon.setImageDrawable(hostActivity.getResources().getDrawable(R.drawable.gsm_no_signal, null));
            }
        }
    }

    /**
     * Change Last updated time
     */
    public void updateLastUpdatedText(long updatedTime) {
        // The formatted age is shown only for a non-zero time when the feature check passes.
        // lastUpdateTime is stored only in that case, so a 0 never overwrites it.
        if (updatedTime != 0L && AppUtils.isFeatureEnabled(hostActivity)) {
            String time = AppUtils.formatDuration(hostActivity, updatedTime);
            lastUpdateTime = updatedTime;
            lastUpdatedText.setText(String.format(hostActivity.getResources().getString(R.string.dashboard_vehicle_status_updated), time));

        } else {
            lastUpdatedText.setText(hostActivity.getResources().getString(R.string.updating_text));
        }
    }

    /*
     * Receives the manual trip result
     */
    @Override
    public void onResult(int error, ManualTripResult result) {
        DebugLog.logDebug(TAG, "onAnimationStateChanged");
        // Forwards the result; the animation change depends on both the error code and the
        // response code.
        updateManualTripAnimation(error, result);
    }

    @Override
    public void onFailure() {
    }

    /*
     * update manual trip animation from start to stop and vice versa
     */
    public void updateManualTripAnimation(int errorCode, ManualTripResult result) {

        // The server message is toasted for every result while the activity is alive.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            Toast.makeText(hostActivity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // With response 200, error code 7 starts the animation if it is hidden, and any other code
        // stops it if it is visible. Responses other than 200 leave the animation untouched.
        if (result.getResponseCode() == 200) {
            if (errorCode == 7) {
                if (manualTripAnimation.getVisibility() == View.GONE) {
                    manualTripAnimation.setVisibility(View.VISIBLE);
                    manualTripAnimation.startAnimators();
                }
            } else if (manualTripAnimation.getVisibility() == View.VISIBLE) {
                manualTripAnimation.setVisibility(View.GONE);
                manualTripAnimation.stopAnimators();
            }
        }
    }

    /**
     * Show helpdesk call dialog with the stored helpdesk numbers
     */
    public static void callHelpdesk(ParentFragment fragment) {
        // HELPDESK_NUMBER is split by AppUtils.splitCsv. With exactly three parts they fill
        // vehicle number, dealer name and dealer number in that order; with any other count all
        // three stay empty.
        String helpdeskNumber = AppPrefs.getString("HELPDESK_NUMBER", "");
        String vehicleNumber = "";
        String dealerName = "";
        String dealerNumber = "";
        String[] helpdeskNumbers = AppUtils.splitCsv(helpdeskNumber);

        if (helpdeskNumbers.length == 3) {
            vehicleNumber = helpdeskNumbers[0];
            dealerName = helpdeskNumbers[1];
            dealerNumber = helpdeskNumbers[2];
        }


        if (fragment.hostActivity != null && !fragment.hostActivity.isFinishing()) {
            // The fragment is passed twice as listener, so both callbacks of the dialog arrive
            // here.
            fragment.helpdeskDialog = DialogFactory.createBcallDialog(fragment.hostActivity, 1, fragment, fragment, vehicleNumber, dealerName, dealerNumber);
            fragment.helpdeskDialog.show();
        }
        // The emergency button image is set back to the sos drawable even when the activity is
        // finishing and no dialog was shown.
        fragment.ecallButton.setImageResource(R.drawable.sos);
    }

    /**
     * Dismiss the trip popup if it is showing
     */
    public static void dismissTripPopup(ParentFragment fragment) {
        TripPopup popup = fragment.dialogWrapper;
        // Clearing the field after dismissing makes a second call do nothing.
        if (popup != null) {
            popup.popupWindow.dismiss();
            fragment.dialogWrapper = null;
        }
    }

    /**
     * Open a map app to navigate to the vehicle location
     */
    public void launchNavigation(Uri geoLocationUri) {
        DebugLog.logDebug(TAG, "geoLocation uri :" + geoLocationUri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW);
        mapIntent.setData(geoLocationUri);
        Intent chooser = Intent.createChooser(mapIntent, hostActivity.getResources().getString(R.string.dashboard_navigate_to_car));
        // The chooser starts only if some activity can handle the geo URI, so with no map app
        // nothing opens; the analytics event is logged either way.
        if (mapIntent.resolveActivity(hostActivity.getPackageManager()) != null) {
            startActivity(chooser);
        }

        AppUtils.logAnalyticsEvent(hostActivity, "User taps on navigate to car and then taps on yes in the pop up", "SConnect_Android_Dashboard_NavigateToCar", "Dashboard");
    }

    /**
     * Check storage permission is granted or not
     */
    public final void checkPermission() {
        DebugLog.logDebug(TAG, "checkPermission");
        // Write access is requested with request code 100, which onRequestPermissionsResult
        // handles. If access is already granted, initMap runs at once.
        if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 100);
        } else {
            initMap();
        }
    }

    /*
     * Receiving permission call back
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The permission is checked again rather than trusting grantResults, and a grant goes
            // straight to initMap.
            if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initMap();
            } else {
                DebugLog.logDebug(TAG, "onRequestPermissionsResult :" + shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                // If a rationale may still be shown, the request is repeated. Otherwise a single
                // non-cancellable dialog opens, at most one at a time, and its button goes to
                // TripTrackingSettingsClickListener.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkPermission();
                } else {
                    if (permissionDialog == null && !hostActivity.isFinishing()) {
                        permissionDialog = DialogFactory.createOneButtonDialog(hostActivity, hostActivity.getResources().getString(R.string.permission_required_write_external_storage), hostActivity.getResources().getString(R.string.button_ok_caps), new TripTrackingSettingsClickListener(this));
                        permissionDialog.show();
                        permissionDialog.setCancelable(false);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        // The engine and view pause first, then device positioning and any address lookup stop. A
        // cancelled lookup also clears the address text.
        MapEngine.getInstance().onPause();
        requestCount = 0;
        mapView.onPause();
        panelLayout.stopPanelAnimation();
        stopPositionManager();
        Request request = reverseGeocodeRequest;
        if (request != null) {
            request.cancel();
            reverseGeocodeRequest = null;
            locationText.setText("");
        }

        // State is saved unless SWAP_VEHICLE_SUCCESS is set, so the next loadPreferences sees this
        // vehicle's last GSM level, trip status, position and update time.
        if (!AppPrefs.getBoolean("SWAP_VEHICLE_SUCCESS", false)) {
            if (liveTripDetails != null) {
                DebugLog.logDebug(TAG, "onPause : gsm :" + liveTripDetails.getGSM() + ", tripstatus :" + liveTripDetails.getTripStatus() + ", lut :" + liveTripDetails.getLastUpdatedTime() + ", mTripStatus :" + tripStatus);
                AppPrefs.putString(hostActivity, "GSM_SIGNAL", liveTripDetails.getGSM());
                AppPrefs.putString(hostActivity, "TRIP_STATUS", tripStatus);
                // The newest trip point is saved if there is one; otherwise the current latitude
                // and longitude are saved.
                double lat = geoCoordinates.size() > 0 ? geoCoordinates.get(geoCoordinates.size() - 1).getLatitude() : latitude;
                double lng = geoCoordinates.size() > 0 ? geoCoordinates.get(geoCoordinates.size() - 1).getLongitude() : longitude;
                AppPrefs.putString(hostActivity, "LAST_GEOCOORDINATE_LATITUDE", String.valueOf(lat));
                AppPrefs.putString(hostActivity, "LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(lng));
            }
            AppPrefs.putLong(hostActivity, "LAST_UPDATED_TIME", lastUpdateTime);
        }

        if (helpdeskDialog != null) {
            helpdeskDialog.dismiss();
            helpdeskDialog = null;
        }

        if (mapView != null) {
            mapView.onPause();
        }
        // Clearing this lets onResume rebuild map objects once the engine is running again.
        mapInitialized = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dismissProgressDialog();
        // The live task's queued draw runnable is removed from refreshHandler before the handler
        // itself is dropped.
        if (liveTask != null) {
            liveTask.cancel();
            if (refreshHandler != null) {
                refreshHandler.removeCallbacks(liveTask.pollRunnable);
            }
            liveTask = null;
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
        }

        liveTripDetails = null;
        count = 0;
        geoCoordinates = null;
        geoCoordinates = new ArrayList<>();
        if (dialogWrapper != null) {
            dialogWrapper.popupWindow.dismiss();
            dialogWrapper = null;
        }
        if (map != null) {
            if (mapObjects != null && mapObjects.isEmpty()) {
                map.removeMapObjects(mapObjects);
                mapObjects.clear();
            }
        }
        // The line and markers are taken off the map and the Map reference is dropped, so the next
        // initializeMapObjects creates a new Map.
        if (map != null) {
            map.removeMapObject(tripPolyline);
            map.removeMapObject(carMarker);
            map.removeMapObject(locationMarker);
            map.removeMapObject(tripStartMarker);

            tripPolyline = null;
            carMarker = null;
            locationMarker = null;
            tripStartMarker = null;
            map = null;
        }
        // Removes the name listener added in onResume, before super.onPause runs.
        hostActivity.removeNameListener(this);
        super.onPause();
    }

    @Override
    public void onPositionUpdated(PositioningManager.LocationMethod locationMethod, GeoPosition geoPosition, boolean fallback) {
        DebugLog.logDebug(TAG, "onPositionUpdated : mPreviousGPSPosition :" + previousPosition);
        // The first fix closes the progress dialog opened by loadGpsPosition.
        dismissProgressDialog();
        // The stored device position changes only when GpsManager.coordinatesDiffer reports a
        // difference, so the map recenters on that stored value.
        if ((previousPosition == null || GpsManager.coordinatesDiffer(previousPosition, geoPosition.getCoordinate()))) {
            previousPosition = geoPosition.getCoordinate();
        }
        if (map != null && mapView != null) {
            map.setCenter(previousPosition, Map.Animation.NONE);
            GeoCoordinate coordinate = previousPosition;
            if (mapInitialized) {
                ResultListener<Location> listener = new ReverseGeocodeListener();
                DebugLog.logDebug(TAG, "ReverseGeocodeListener 1 : mLatitude :" + latitude + ", mLongitude :" + longitude);
                // This lookup is not stored in reverseGeocodeRequest, and its result goes to a new
                // ReverseGeocodeListener rather than addressListener.
                new ReverseGeocodeRequest(coordinate).execute(listener);
            }
            PositionIndicator positionIndicator = getPositionIndicator();
            if (positionIndicator != null) {
                positionIndicator.setAccuracyIndicatorVisible(true);
            }
        }
    }

    /*Reverse geocode API called to translate lat/long to address
        and update the text view*/
    private class ReverseGeocodeListener implements ResultListener<Location> {

        /**
         * On success the address text is shown; on any error the previous text, often the updating
         * message, stays.
         */
        @Override
        public void onCompleted(Location data, ErrorCode error) {
            DebugLog.logDebug(TAG, "onCompleted : error :" + error + ", data :" + data);
            if (error == ErrorCode.NONE) {
                DebugLog.logDebug(TAG, "data :" + data);
                if (data != null) {
                    locationText.setText(data.getAddress().getText());
                }
            } else {
                DebugLog.logDebug(TAG, "Error getting address :");
            }
        }
    }

    @Override
    public void onPositionFixChanged(PositioningManager.LocationMethod locationMethod, PositioningManager.LocationStatus locationStatus) {

    }

    /**
     * Draw polyline in Map
     */
    public final void drawLivePolyline(List<GeoCoordinate> geoCoordinates, String tripStatus) {
        DebugLog.logDebug(TAG, "drawLivePolyline :" + geoCoordinates);

        // Creates a black line of width 14 and the location marker if missing. With two or more
        // points it appends them all to geoPolyline, centers on the last and moves the location
        // marker there. With one point it calls drawVehicleLocation, so callers must pass at least
        // one point.
        if (map != null) {
            if (tripPolyline == null) {
                tripPolyline = new MapPolyline();
                tripPolyline.setLineColor(Color.BLACK);
                tripPolyline.setLineWidth(14);
                map.addMapObject(tripPolyline);
            }
            if (locationMarker == null) {
                initLocationMarker();
            }
            if (geoCoordinates.size() > 1) {
                if (map != null) {
                    map.setCenter(geoCoordinates.get(geoCoordinates.size() - 1), Map.Animation.NONE);
                    if (geoPolyline == null) {
                        geoPolyline = new GeoPolyline();
                    }
                    geoPolyline.add(geoCoordinates);
                    tripPolyline.setGeoPolyline(geoPolyline);
                    locationMarker.setCoordinate(geoCoordinates.get(geoCoordinates.size() - 1));
                }
            } else {
                drawVehicleLocation(geoCoordinates.get(0), tripStatus);
            }
        }
    }

    /**
     * Draw vehicle location
     */
    public final void drawVehicleLocation(GeoCoordinate geoCoordinates, String tripStatus) {
        DebugLog.logDebug(TAG, "drawVehicleLocation :" + geoCoordinates + ", tripStatus :" + tripStatus);

        if (map != null) {
            // The point is appended to geoPolyline whatever the status. For "started" only the
            // location marker moves. For any other status the car marker moves, and the trip list,
            // line points and trip line are cleared and liveTask is dropped. The map then centers
            // on the point at zoom 15.
            geoPolyline.add(geoCoordinates);
            if (tripStatus.equals("started")) {
                if (locationMarker == null) {
                    initLocationMarker();
                }
                if (locationMarker != null) {
                    locationMarker.setCoordinate(geoCoordinates);
                }
            } else {
                if (carMarker == null) {
                    initCarMarker();
                }
                if (carMarker != null)
                    carMarker.setCoordinate(geoCoordinates);
                this.geoCoordinates.clear();
                geoPolyline.clear();
                map.removeMapObject(tripPolyline);
                liveTask = null;
            }
            map.setCenter(geoCoordinates, Map.Animation.NONE);
            map.setZoomLevel(15, Map.Animation.NONE);
        }
    }

    /*
     * Receives trip details and refreshes the view
     */
    public void onLiveTripDetailsReceived(LiveTripDetails liveTripDetails) {
        DebugLog.logDebug(TAG, "onLiveTripDetailsReceived : liveTripDetails :" + liveTripDetails.toString());

        // Same pair layout as in onLiveTripUpdateReceived: index 0 is latitude and index 1 is
        // longitude.
        List<GeoCoordinate> geoCoordinates = new ArrayList<>();
        for (int i = 0; i <= liveTripDetails.getGpsCoordinates().size() - 1; i++) {
            GeoCoordinate coOrdinate = new GeoCoordinate(liveTripDetails.getGpsCoordinates().get(i)[0], liveTripDetails.getGpsCoordinates().get(i)[1]);
            geoCoordinates.add(coOrdinate);
        }

        mainHandler.sendEmptyMessage(6);

        if (liveTripDetails.getResponseCode().equals(String.valueOf(200))) {
            this.liveTripDetails = liveTripDetails;
            tripStatus = liveTripDetails.getTripStatus();

            // Full details replace the coordinate list and also set tripId, unlike an update,
            // which appends.
            this.geoCoordinates = geoCoordinates;

            if (geoCoordinates.size() > 0) {
                latitude = geoCoordinates.get(geoCoordinates.size() - 1).getLatitude();
                longitude = geoCoordinates.get(geoCoordinates.size() - 1).getLongitude();
            }

            tripId = liveTripDetails.getTripId();
            count = liveTripDetails.getCount();

            DebugLog.logDebug(TAG, "onLiveTripDetailsReceived : mGeoPolyline :" + geoPolyline + ", geocoordinates :" + geoCoordinates.size());

            // The whole trip is drawn (message 4) only while the polyline holds no points.
            if (geoPolyline != null && geoPolyline.getAllPoints().size() == 0) {
                mainHandler.sendEmptyMessage(4);
            }
        } else {
            // Same failure path as onLiveTripUpdateReceived: message 4, an address refresh from
            // the last position, and message 2 with the error text.
            mainHandler.sendEmptyMessage(4);
            updateLocationAddress();
            DebugLog.logDebug(TAG, "onLiveTripDetailsReceived : error_communicating_with_server : ");
            Message message = Message.obtain();
            message.what = 2;
            message.obj = hostActivity.getResources().getString(R.string.error_communicating_with_server);
            mainHandler.sendMessage(message);
        }
    }

    public void onManualTripDetailsReceived(ManualTripDetails manualTripDetails) {
        if (manualTripDetails.getResponseCode() == 200) {

            DebugLog.logDebug(TAG, "onManualTripStatusReceived : manualTripDetails :" + manualTripDetails);
            // A consolidation flag of 1 blocks the manual trip screen and sends an error text as
            // message 2 instead.
            if (manualTripDetails.getIsConsolidationInProgress() == 1) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = hostActivity.getResources().getString(R.string.manual_trip_end_consolidation_inprogress);
                mainHandler.sendMessage(message);
            } else {
                // The manual trip screen is added over this fragment, not in place of it, with the
                // details as a parcelable argument and this fragment as target.
                ManualTripFragment fragment = new ManualTripFragment();
                fragment.setTargetFragment(this, 0);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ManualTripDetails", manualTripDetails);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container, fragment, ManualTripFragment.class.getCanonicalName());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        } else {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = hostActivity.getResources().getString(R.string.error_manual_trip_status);
            mainHandler.sendMessage(message);
        }
    }

    public final void showProgressDialog(String message) {

        // Only one dialog at a time: while one is showing, a new message is ignored. A null
        // message uses the default text. Users cannot cancel it, so dismissProgressDialog must
        // close it.
        if (progressDialog == null) {
            if (hostActivity != null && !hostActivity.isFinishing()) {
                progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setCancelable(false);
                if (message == null) {
                    progressDialog.setMessage(hostActivity.getResources().getString(R.string.progress_dialog_default_message));
                } else {
                    progressDialog.setMessage(message);
                }
                progressDialog.show();
            }
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /*
     *       Initialize location marker in Map
     */
    public final void initLocationMarker() {
        // Created once, and only when the map exists. If the image fails to load, the stack trace
        // is printed and the marker is still added with the empty image.
        if (locationMarker == null) {
            if (map != null) {
                locationMarker = new MapMarker();
                Image locationImage = new Image();
                try {
                    locationImage.setImageResource(R.drawable.location_marker);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (locationMarker != null) {
                    locationMarker.setIcon(locationImage);
                    locationMarker.setTitle("Location Marker");
                    map.addMapObject(locationMarker);
                }
            }
        }
    }

    /*
     *      Add trip start marker in Map
     */
    public final void initTripStartMarker() {
        // Same rules as initLocationMarker: built once, only with a map, and added even if the
        // green image fails to load.
        if (tripStartMarker == null) {
            if (map != null) {
                tripStartMarker = new MapMarker();
                Image tripStartIcon = new Image();
                try {
                    tripStartIcon.setImageResource(R.drawable.green_marker);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (tripStartMarker != null) {
                    tripStartMarker.setIcon(tripStartIcon);
                    map.addMapObject(tripStartMarker);
                }
            }
        }
    }

    /*
     *      Add car marker in Map
     */
    public final void initCarMarker() {
        // Same rules as the other markers. refreshMapData removes the car marker for a started
        // trip, so this recreates it when needed.
        if (carMarker == null) {
            if (map != null) {
                carMarker = new MapMarker();
                Image carIcon = new Image();
                try {
                    carIcon.setImageResource(R.drawable.car_marker);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (carMarker != null) {
                    carMarker.setIcon(carIcon);
                    carMarker.setTitle("Vehicle Marker");
                    map.addMapObject(carMarker);
                }
            }
        }
    }

    /*loading data from preferences*/
    public final void loadPreferences() {
        // An empty string is the default for the IMEI and map id.
        tcuImei = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        // Positions are stored as strings and parsed to double, falling back to built-in default
        // coordinates when absent. tripStatus defaults to "ended".
        latitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138)));
        longitude = Double.parseDouble(AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467)));
        tripStatus = AppPrefs.getString("TRIP_STATUS", "ended");

        DebugLog.logDebug(TAG, "getDataFromPreference : mLatitude :" + latitude + ", mLongitude :" + longitude + ", mTCUImeiNo :" + tcuImei + ", mVumId :" + vehicleUserMapId + ", mTripStatus :" + tripStatus);
    }

    /**
     * Return  positionIndicator
     */
    public final PositionIndicator getPositionIndicator() {
        PositionIndicator positionIndicator = null;
        // Returns null unless the view, engine, map and positioning manager all exist. A
        // NullPointerException from the view is caught and also gives null.
        if (mapView != null && MapEngine.isInitialized() && map != null && positioningManager != null) {
            try {
                positionIndicator = mapView.getPositionIndicator();
            } catch (NullPointerException e) {
                // do nothing
            }
        }
        return positionIndicator;
    }

    /**
     * Initialize map load
     */
    public final void initMap() {

        DebugLog.logDebug(TAG, "inflateMap");
        // The disk cache path is the app's external files directory plus a hidden folder, for
        // example <files>/.isolated-here-maps. It is passed with the service intent name to
        // MapSettings.b, and setup goes on only when that returns true.
        String diskCacheRoot =
                hostActivity.getApplicationContext().getExternalFilesDir(null)
                        + File.separator + ".isolated-here-maps";
        String intentName =
                hostActivity.getResources().getString(R.string.suzuki_connect_mapservice);
        boolean result = MapSettings.b(diskCacheRoot, intentName);
        if (result) {
            DebugLog.logDebug(TAG, "inflateMap : MapEngine.isInitialized :" + MapEngine.isInitialized());
            if (!MapEngine.isInitialized()) {
                DebugLog.logDebug(TAG, "initializeMap");
                if (!MapEngine.isInitialized()) {
                    // Engine initialisation is asynchronous, and its outcome goes to
                    // MapInitListener with this fragment.
                    MapEngine.getInstance().init(MConnectApplication.getHereContext(), new MapInitListener(this));
                } else {
                    initializeMapObjects();
                    initPolyline();
                }
            }
        }
    }

    /**
     * Initialize markers and request live trip data
     */
    public final void initPolyline() {
        DebugLog.logDebug(TAG, "initPolyline");
        // Each marker is added only if it is missing and the map exists, after which message 4 is
        // sent to mainHandler.
        initCarMarker();
        initTripStartMarker();
        initLocationMarker();

        mainHandler.sendEmptyMessage(4);
    }

    /*
     * Initialize map and add all objects in Map
     */
    public final void initializeMapObjects() {
        DebugLog.logDebug(TAG, "initializeMapObjects : mMap :" + map + ", isMapInitialized :" + mapInitialized);
        // A new refreshHandler is created and refreshRunnable posted on every call, even when the
        // map already exists and the block below is skipped.
        refreshHandler = new Handler();
        refreshHandler.post(refreshRunnable);
        // Only the first call after a pause or rebuild builds the Map, with Mercator projection
        // and zoom 15. It also registers the gesture listener with priority Integer.MAX_VALUE,
        // creates an empty trip line and sets mapInitialized. It then starts positioning.
        if (map == null && !mapInitialized) {
            DebugLog.logDebug(TAG, "inside initializeMapObjects");
            map = new Map();
            mapView.setMap(map);
            map.setProjectionMode(Map.Projection.MERCATOR);
            mapView.setCopyrightLogoPosition(CopyrightLogoPosition.TOP_LEFT);
            mapView.setCopyrightMargin((int) hostActivity.getResources().getDimension(R.dimen.here_map_logo_dashboard_margin));
            map.setZoomLevel(15, Map.Animation.NONE);

            mapView.getMapGesture().addOnGestureListener(gestureListener, Integer.MAX_VALUE, true);

            geoPolyline = new GeoPolyline();
            tripPolyline = new MapPolyline();
            tripPolyline.setLineColor(Color.BLACK);
            tripPolyline.setLineWidth(14);
            map.addMapObject(tripPolyline);
            mapInitialized = true;
            // Set together with mapInitialized, so updateLocationAddress always has a listener
            // once its mapInitialized check passes.
            addressListener = new ReverseGeocodeListener();
            if (map != null) {
                map.setCartoMarkersVisible(IconCategory.ALL, true);
            }
            startPositionManager();
        }
    }

    /**
     * Redraw the live trip details in the map
     */
    public final void refreshMapData() {
        DebugLog.logDebug(TAG, "invalidate");
        // Message 0 is sent before any check, so it goes out even when nothing is drawn.
        mainHandler.sendEmptyMessage(0);
        // Nothing is drawn before the map exists, with no points, or with no stored details.
        if (mapInitialized) {
            if (geoCoordinates.size() > 0) {
                if (liveTripDetails != null) {
                    // If tripstatus is started
                    if (liveTripDetails.getTripStatus() != null && liveTripDetails.getTripStatus().equals("started")) {
                        // For a started trip the car marker is removed, the start marker is placed
                        // at the first point, and the whole list is drawn as a line.
                        count = liveTripDetails.getCount();
                        // If trip start marker is not there then initialize tripstart marker
                        if (tripStartMarker == null) {
                            initTripStartMarker();
                        }

                        // If car marker is there then remove car marker
                        if (carMarker != null) {
                            if (map != null) {
                                map.removeMapObject(carMarker);
                                carMarker = null;
                            }
                        }
                        // Set coordinate to trip start marker
                        tripStartMarker.setCoordinate(geoCoordinates.get(0));

                        // Draw polyline line in map
                        drawLivePolyline(geoCoordinates, "started");
                    } else {
                        // Else tripstatus is ended: remove previous polyline and markers
                        if (map != null && tripPolyline != null) {
                            map.removeMapObject(tripPolyline);
                            map.removeMapObject(tripStartMarker);
                            map.removeMapObject(locationMarker);
                            tripStartMarker = null;
                            locationMarker = null;
                            tripPolyline = null;
                        }
                        // Draw location marker
                        drawVehicleLocation(geoCoordinates.get(0), "ended");
                    }
                }
            }
        }
    }

    /**
     * Pages and titles are parallel lists filled in onCreateView, where index i of each belongs
     * together; the page count follows fragments only.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Load GPS position
     */
    public final void loadGpsPosition() {
        DebugLog.logDebug(TAG, "GPS : loadGPSPosition");
        startPositionManager();
        DebugLog.logDebug(TAG, "GPS : fetchGPSPosition : mPositioningManager :" + positioningManager + ", MapEngine.isInitialized() :" + MapEngine.isInitialized());

        // Starts with GPS, network and indoor sources and shows a progress dialog, which the first
        // position update or stopPositionManager closes. Without an initialised engine no manager
        // exists, and only a log line results.
        if (positioningManager != null) {
            final PositioningManager.LocationMethod locationMethod = PositioningManager.LocationMethod.GPS_NETWORK_INDOOR;

            positioningManager.start(locationMethod);
            showProgressDialog(hostActivity.getResources().getString(R.string.fetching_gps_location_txt));

            PositionIndicator positionIndicator = getPositionIndicator();
            if (positionIndicator != null) {
                positionIndicator.setVisible(true);
            }
        } else {
            DebugLog.logDebug(TAG, "GPS : PositioningManager.start: failed, exiting:");
        }
    }

    public final void startPositionManager() {
        DebugLog.logDebug(TAG, "GPS : startPositionManager : mPositioningManager " + positioningManager);
        // The null check keeps to one registration per manager. The listener holds this fragment
        // only through a WeakReference.
        if (MapEngine.isInitialized() && positioningManager == null) {
            positioningManager = PositioningManager.getInstance();
            positioningManager.addListener(new WeakReference<>(this));
        }
    }

    /**
     * Stop running position manager and recenter the map on the vehicle
     */
    public final void stopPositionManager() {
        DebugLog.logDebug(TAG, "GPS : stopPositionManager : mPositioningManager " + positioningManager);

        // Acts only while a manager is held. After stopping, the map returns to the vehicle: the
        // newest trip point when there are at least two, otherwise latitude and longitude. A
        // single-point list therefore centers on latitude and longitude, not on that point.
        if (positioningManager != null) {
            dismissProgressDialog();
            positioningManager.stop();
            positioningManager.removeListener(this);
            positioningManager = null;
            if (map != null) {
                if (geoCoordinates != null && geoCoordinates.size() > 1) {
                    map.setCenter(geoCoordinates.get(geoCoordinates.size() - 1), Map.Animation.NONE);
                } else {
                    map.setCenter(new GeoCoordinate(latitude, longitude), Map.Animation.NONE);
                }
                updateLocationAddress();
            }
        }
    }

    /**
     * Update location address in dashboard
     */
    public final void updateLocationAddress() {
        // Looks up the newest trip point, or latitude and longitude when there are none. The
        // updating text is shown meanwhile, and the result goes to addressListener.
        if (mapInitialized) {
            DebugLog.logDebug(TAG, "updateLocationAddress : request :" + reverseGeocodeRequest);

            if (reverseGeocodeRequest != null) {
                reverseGeocodeRequest.cancel();
                reverseGeocodeRequest = null;
            }
            locationText.setText(hostActivity.getResources().getString(R.string.updating_reverse_geocode_address));
            if (geoCoordinates != null && geoCoordinates.size() != 0) {
                DebugLog.logDebug(TAG, "ReverseGeocodeListener 2 : mLatitude :" + geoCoordinates.get(geoCoordinates.size() - 1).getLatitude() + ", mLongitude :" + geoCoordinates.get(geoCoordinates.size() - 1).getLongitude());
                reverseGeocodeRequest = new ReverseGeocodeRequest(geoCoordinates.get(geoCoordinates.size() - 1));
            } else {
                DebugLog.logDebug(TAG, "ReverseGeocodeListener 1 : mLatitude :" + latitude + ", mLongitude :" + longitude);
                reverseGeocodeRequest = new ReverseGeocodeRequest(new GeoCoordinate(latitude, longitude));
            }
            reverseGeocodeRequest.execute(addressListener);
        }
    }

    public final void updateMapCenter() {
        DebugLog.logDebug(TAG, "updateMapCenter : isMapInitialized :" + mapInitialized + ", mGeoCoordinateList :" + geoCoordinates + ", mTripStatus :" + tripStatus);

        // With trip points, the map centers on the newest one. Without them it centers on latitude
        // and longitude, and moves the location marker there for a started trip, or the car marker
        // for any other status.
        if (mapInitialized && map != null) {

            if (geoCoordinates != null && geoCoordinates.size() != 0) {
                map.setCenter(new GeoCoordinate(geoCoordinates.get(geoCoordinates.size() - 1).getLatitude(), geoCoordinates.get(geoCoordinates.size() - 1).getLongitude()), Map.Animation.NONE);
            } else {
                map.setCenter(new GeoCoordinate(latitude, longitude), Map.Animation.NONE);

                if (tripStatus.equals("started")) {
                    if (locationMarker == null) {
                        initLocationMarker();
                    }
                    locationMarker.setCoordinate(new GeoCoordinate(latitude, longitude));
                } else {
                    if (carMarker == null) {
                        initCarMarker();
                    }
                    carMarker.setCoordinate(new GeoCoordinate(latitude, longitude));
                }
            }
        }
    }

    public void onDialogDismissed() {
        DebugLog.logDebug(TAG, "onDialogDismissed");
        // Keeps the soft keyboard hidden after a dialog closes.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}

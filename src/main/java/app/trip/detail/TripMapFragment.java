/*
 * Shows a vehicle's recent trips in an expandable list and draws a chosen trip on a map. The route
 * appears as a black polyline with start and end markers, selected driving insights appear as red
 * segments with icon markers, and a location marker is used during playback. Each network request
 * is observed through LiveData, and the observers pass the results to the main-looper handler as
 * Messages with a what code, or show a toast when no data came back. The map is built only once
 * the map engine is ready, so many methods check that map is non-null before touching it.
 * Listener, observer and runnable classes share state with the fragment through its public fields
 * and the static accessors at the end of the class. drawSegment and drawInsightMarkers add to the
 * markers and polylines lists, which clearMapObjects leaves null, so those lists must be supplied
 * through setMarkers and setMapPolylines before insights are drawn.
 */
package app.trip.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.MovableFloatingActionButton;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GetDriverInsightRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetFinishedtripDetailsRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetLasFiveTripsRequest;
import com.dalrafen.suzukiconnect.model.gson_response.FinishedTripSnfResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.DrivingInsightResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.GetLastFiveTripsResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import common.util.CommonUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment holds all trip, map and playback state in mutable fields that its helper classes
 * read and write while the fragment lives, so changing a field's meaning affects those classes as
 * well.
 */
public class TripMapFragment extends BaseFragment {

    public static final String TAG = TripMapFragment.class.getName();

    /**
     * Stays null until initMap runs, which can happen after onCreateView returns when the map
     * engine must first initialize.
     */
    public MapView mapView = null;
    public Map map = null;
    /**
     * Created in initMap; the only other use is its removal from the map at the start of
     * drawInsightMarkers.
     */
    public ClusterLayer clusterLayer;
    public MapMarker vehicleMarker;
    /**
     * Shown alone when a route has exactly one point, because a polyline needs at least two.
     */
    public MapMarker carMarker;
    /**
     * Built lazily by ensureLocationMarker and set back to null by stopPlayback, so a null value
     * here means no playback marker is on the map.
     */
    public MapMarker locationMarker;
    public TextView tripSummaryText, tripCountText;
    /**
     * Replaced on every plotRoute call. startPlayback and stopPlayback recenter the map on its
     * first element.
     */
    public List<GeoCoordinate> routeCoordinates;
    public ExpandableListView tripListView;
    public BaseActivity hostActivity;
    public TripAnalyticsResponse analyticsResponse;
    /**
     * Set to true each time showFilterOrDatePicker runs; cleared only through clearAnalyticsReady.
     */
    public boolean analyticsReady = false;
    /**
     * One dialog is shared by every request. hideProgress sets it to null, so the next
     * showProgress builds a new one.
     */
    public ProgressDialog progressDialog = null;
    /**
     * A non-null value tells showErrorDialog that a dialog is already up, so at most one is shown
     * at a time.
     */
    public Dialog errorDialog;

    public ArrayList<LastFiveTripDetails> tripList;
    /**
     * showDrivingInsightProgress reads the trip id from this field, so it must be set before
     * insights are requested.
     */
    public LastFiveTripDetails selectedTrip;

    /**
     * Insight markers and segments that clearMapObjects removes from the map. Both lists are null
     * after a clear until new ones are set.
     */
    public List<MapMarker> markers;
    public List<MapPolyline> polylines;
    public GetLastFiveTripsResponse lastFiveTripsResponse;

    public Handler handler;
    /**
     * What codes for Messages sent to handler: negative private values for the trip-list outcome,
     * 1 for trip details, 211 for analytics, and a literal 212 for driving insight in
     * showDrivingInsightProgress.
     */
    private final int RESPONSE_FETCHING_RECENT_TRIPS = -1001;
    private final int RESPONSE_ERROR_FETCHING_RECENT_TRIPS = -1002;

    public static final int RESPONSE_FETCHING_TRIP_DETAILS = 1;
    public static final int ANALYTICS = 211;

    public RecentTripsAdapter tripAdapter;
    /**
     * tripPolyline is the black route line. insightPolyline holds only the most recently drawn red
     * segment, not every segment.
     */
    public MapPolyline tripPolyline;
    public MapPolyline insightPolyline;
    public DrivingInsightResponse drivingInsight;

    /**
     * Playback state. playbackHandler being null is the signal that PlaybackTask.step checks
     * before doing any work, and playing decides which branch showFilterOrDatePicker takes.
     */
    public PlaybackTask playbackTask;
    public Timer playbackTimer;
    public Handler playbackHandler;
    public boolean playing;

    public AnalyticsAdapter filterAdapter;
    /**
     * Flattened list of every sub-type in the analytics response. It is built once, on the first
     * filter request, and reused afterwards, together with the selection flags that
     * getSelectedSubTypeIds reads.
     */
    public ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> analyticsSubTypes;
    public PopupWindow filterPopup;
    /**
     * True when the trips come from loadDefaultTrips. In that case updateTripList takes the date
     * range from the response instead of keeping the user's dates.
     */
    public boolean initialLoad;
    /**
     * The date range shown in the summary text and passed to the date dialog. applyDateRange
     * compares the two values.
     */
    public Calendar startDate, endDate;
    /**
     * Holds the start and end markers of the plotted route so the next plotRoute can remove them
     * together.
     */
    public List<MapObject> mapObjects;
    public FrameLayout playStopLayout;
    public ImageView moveVehicleView, stopVehicleView;

    public FrameLayout floatingMenu;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Takes the host again here, after the activity is created, using the same cast as
        // onAttach.
        super.onActivityCreated(savedInstanceState);
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Setting the host in onAttach makes it available before onCreateView, which reads
        // resources and the window manager from it.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.recent_trips_fragment, container, false);
        // screenTitle is inherited from BaseFragment.
        screenTitle = "Trip Summary";

        tripSummaryText = (TextView) layout.findViewById(R.id.trip_sDate_eDate_TV);
        floatingMenu = (FrameLayout) layout.findViewById(R.id.floating_menu);
        // Bound to the main looper, so observer callbacks that send Messages have them handled on
        // the UI thread.
        handler = new TripResultHandler(this, Looper.getMainLooper());
        mapView = (MapView) layout.findViewById(R.id.map);
        tripListView = (ExpandableListView) layout.findViewById(R.id.consolidate_trip_listView);

        // The group indicator sits from 20 px on the left to the width given by the standard_650
        // dimension on the right.
        tripListView.setIndicatorBounds(20, (int) hostActivity.getResources().getDimension(R.dimen.standard_650));

        tripListView.setOnGroupClickListener(new GroupClickListener(this));

        tripListView.setOnChildClickListener(new ChildClickListener(this));

        tripListView.setOnGroupExpandListener(new GroupExpandListener(this));

        DisplayMetrics metrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The map can only be built on a ready engine. If it is not ready yet, engineListener is
        // handed to init; otherwise initMap runs straight away.
        if (!MapEngine.isInitialized()) {
            MapEngine.getInstance().init(MConnectApplication.getHereContext(), engineListener);
        } else {
            initMap();
        }

        tripCountText = layout.findViewById(R.id.tv_count);
        // The count label starts hidden; nothing else in this class shows it again.
        tripCountText.setVisibility(View.GONE);

        MovableFloatingActionButton floatingButton = layout.findViewById(R.id.fab);
        // The movable button toggles playback. The play and stop icons below start and stop the
        // marker separately.
        floatingButton.setOnClickListener(new PlayToggleClickListener(this));

        playStopLayout = (FrameLayout) layout.findViewById(R.id.playStopLyt);
        moveVehicleView = (ImageView) layout.findViewById(R.id.moveVehicle);
        stopVehicleView = (ImageView) layout.findViewById(R.id.stopVehicle);

        moveVehicleView.setOnClickListener(new PlayClickListener(this));
        stopVehicleView.setOnClickListener(new StopPlayClickListener(this));

        DisplayMetrics mMetrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        CheckBox checkBox = layout.findViewById(R.id.zoom_button);
        // The zoom checkbox's listener receives the fragment so it can reach the map through the
        // static accessors.
        checkBox.setOnCheckedChangeListener(new MapZoomCheckedListener(this));

        return layout;
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        MapEngine.getInstance().onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // The field must be set to null as well as dismissed. Otherwise showErrorDialog would see
        // a non-null dialog and never show another one.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        hideProgress();
        super.onPause();
    }

    @Override
    public void onResume() {
        DebugLog.logDebug(TAG, "onResume");
        super.onResume();
        // Resumes the view before the engine, the reverse of the order used in onPause.
        mapView.onResume();
        MapEngine.getInstance().onResume();

    }

    /**
     * Builds the map. It loads the trip list first, but only when the fragment is visible, because
     * setUserVisibleHint skips loading while map is still null.
     */
    public final void initMap() {
        if (getUserVisibleHint()) {
            loadDefaultTrips();
        }

        map = new Map();
        mapView.setMap(map);
        map.setProjectionMode(Map.Projection.MERCATOR);
        // The last saved coordinate comes back as text. Each lookup has a fixed numeric fallback,
        // and an empty stored string also falls back to the same coordinate in the else branch.
        String latStr = AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
        String lonStr = AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));
        GeoCoordinate mapCenter;
        if (latStr != null && !latStr.isEmpty() && lonStr != null && !lonStr.isEmpty()) {
            mapCenter = new GeoCoordinate(Double.parseDouble(latStr), Double.parseDouble(lonStr));
        } else {
            mapCenter = new GeoCoordinate(28.613138, 77.229467);
        }
        map.setCenter(mapCenter, Map.Animation.NONE);
        // Zoom 11 is only the starting view. plotRoute recenters the map but keeps the zoom.
        map.setZoomLevel(11.0);
        clusterLayer = new ClusterLayer();
        vehicleMarker = new MapMarker();
        MapMarker sidIconMarker = new MapMarker();
        carMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        Image vehicleMarkerImage = new Image();
        Image carMarkerImage = new Image();
        // A resource that fails to load only prints a stack trace, and the marker still receives
        // the Image object.
        try {
            mapMarkerImage.setImageResource(R.drawable.green_marker);
            vehicleMarkerImage.setImageResource(R.drawable.green_marker);
            carMarkerImage.setImageResource(R.drawable.car_marker);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sidIconMarker.setIcon(mapMarkerImage);
        vehicleMarker.setIcon(vehicleMarkerImage);
        carMarker.setIcon(carMarkerImage);
        vehicleMarker.setTitle("Vehicle Marker");


        createSaMarker();
        createAtMarker();
        createFaMarker();
        createOsMarker();
        createStMarker();
        createFdMarker();
        createBtMarker();
        createFbMarker();
        createFsMarker();
        createSbMarker();
    }

    /**
     * The default request sends empty date strings with 0 as the last argument. applyDateRange
     * sends real dates with 1. Setting initialLoad makes updateTripList take the range from the
     * response.
     */
    public final void loadDefaultTrips() {
        initialLoad = true;
        showProgress("Loading your trips...");
        String vehUsimap = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        GetLasFiveTripsRequest getLasFiveTripsRequest =
                new GetLasFiveTripsRequest(vehUsimap, "", "", 0);
        application.getAppSession().getRecentTripsResponseLiveData(getLasFiveTripsRequest)
                .observe(this, new LastFiveTripsCallback(this));
    }

    /**
     * Each create*Marker factory returns a new marker with only an icon set and no coordinate.
     * Callers must set a coordinate before the marker is added to the map.
     */
    public final MapMarker createStMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.st_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createSbMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.sb_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createSaMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.sa_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createBtMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.bt_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createFbMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.fb_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createFdMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.fd_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createOsMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.os_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createAtMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.at_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createFaMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.fa_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    public final MapMarker createFsMarker() {
        MapMarker esMarker = new MapMarker();
        Image mapMarkerImage = new Image();
        try {
            mapMarkerImage.setImageResource(R.drawable.fs_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        esMarker.setIcon(mapMarkerImage);
        return esMarker;

    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    /**
     * Removes every insight marker and segment from the map when there is one, then clears both
     * lists and sets them to null. The route polyline, the start and end markers and the cluster
     * layer are not touched.
     */
    public final void clearMapObjects() {
        if (markers != null) {
            for (int i = 0; i < markers.size(); i++) {
                if (map != null)
                    map.removeMapObject(markers.get(i));
            }
            markers.clear();
            markers = null;
        }
        if (polylines != null) {
            for (int i = 0; i < polylines.size(); i++) {
                MapPolyline polyline = polylines.get(i);
                if (map != null)
                    map.removeMapObject(polyline);

            }
            polylines.clear();
            polylines = null;
        }
    }

    /**
     * A non-null payload with response code 200 sends only the what code, because the response
     * itself is kept in lastFiveTripsResponse, where updateTripList reads it. Any other code sends
     * the server message as the Message object. A null payload shows the resource's message as a
     * toast instead. The progress dialog is hidden on every path.
     */
    public final void handleTripListResponse(Resource<GetLastFiveTripsResponse> lastFiveTripsResponseResource) {
        if (lastFiveTripsResponseResource.data != null) {
            DebugLog.logDebug(TAG, "consumeLastFiveTripsResponse : getLastFiveTripsResponseResource" +
                    " response code :" + lastFiveTripsResponseResource.data.getResponseCode() + ", " +
                    "message :" + lastFiveTripsResponseResource.data.getMessage());

            lastFiveTripsResponse = lastFiveTripsResponseResource.data;
            if (lastFiveTripsResponse.getResponseCode() == 200) {
                handler.sendEmptyMessage(RESPONSE_FETCHING_RECENT_TRIPS);
            } else {
                Message msg = new Message();
                // Here the obj is the server's message string, not the response, so whatever
                // handles this code receives text.
                msg.obj = lastFiveTripsResponseResource.data.getMessage();
                msg.what = RESPONSE_ERROR_FETCHING_RECENT_TRIPS;
                handler.sendMessage(msg);
            }
        } else {
            if (hostActivity != null && !hostActivity.isFinishing())
                Toast.makeText(this.hostActivity, lastFiveTripsResponseResource.message, Toast.LENGTH_SHORT).show();
        }
        hideProgress();
    }

    /**
     * Unlike the trip list, no response code is checked: any non-null analytics payload goes to
     * the handler as the Message object under ANALYTICS.
     */
    public final void handleAnalyticsResponse(Resource<TripAnalyticsResponse> analyticsResponseResource) {
        if (analyticsResponseResource.data != null) {
            Message msg = new Message();
            msg.obj = analyticsResponseResource.data;
            msg.what = ANALYTICS;
            handler.sendMessage(msg);
        } else {
            if (hostActivity != null && !hostActivity.isFinishing())
                Toast.makeText(this.hostActivity, analyticsResponseResource.message, Toast.LENGTH_SHORT).show();
        }
        hideProgress();
    }

    /**
     * Each inner list is read by position: 0 is latitude, 1 is longitude, 2 is speed. For example,
     * [[10.0, 20.0, 35.5], [10.1, 20.2, 40.0], [10.2, 20.3, 0.0]] gives three coordinates: a green
     * marker at (10.0, 20.0), a red marker at (10.2, 20.3) and a black line through all three
     * points. An inner list with fewer than three entries throws while it is read.
     */
    public final void plotRoute(ArrayList<ArrayList<Double>> vehicleHistoryArray) {
        // Plot Route
        routeCoordinates = new ArrayList<>();
        List<Object> speedData = new ArrayList<>();
        for (int i = 0; i < vehicleHistoryArray.size(); i++) {
            GeoCoordinate coordinate = new GeoCoordinate(vehicleHistoryArray.get(i).get(0), vehicleHistoryArray.get(i).get(1));
            routeCoordinates.add(coordinate);
            speedData.add(vehicleHistoryArray.get(i).get(2));

        }
        if (routeCoordinates != null) {
            if (map != null) {
                // The previous trip's line, vehicle and car markers and insight overlays are
                // removed before anything new is drawn, so switching trips does not leave old
                // shapes on the map.
                map.removeMapObject(tripPolyline);
                map.removeMapObject(vehicleMarker);
                map.removeMapObject(carMarker);
                clearMapObjects();
                // Two or more points draw a line with end markers. Exactly one point shows the car
                // marker. Zero points leave the map cleared with nothing new drawn.
                if (routeCoordinates != null && routeCoordinates.size() > 1) {
                    map.setCenter(routeCoordinates.get(0), Map.Animation.LINEAR);

                    // Removes the previous start and end markers. The list is replaced with a new
                    // one of two items a few lines below.
                    if (mapObjects != null && map != null) {
                        map.removeMapObjects(mapObjects);
                        mapObjects.clear();
                    }

                    Image iconStart = new Image();
                    Image iconEnd = new Image();
                    try {
                        iconStart.setImageResource(R.drawable.green_marker);
                        iconEnd.setImageResource(R.drawable.red_marker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    GeoCoordinate gCS = new GeoCoordinate(routeCoordinates.get(0).getLatitude(), routeCoordinates.get(0).getLongitude());
                    MapMarker startMarker = new MapMarker(gCS, iconStart);
                    GeoCoordinate gCE = new GeoCoordinate(routeCoordinates.get(routeCoordinates.size() - 1).getLatitude(),
                            routeCoordinates.get(routeCoordinates.size() - 1).getLongitude());
                    MapMarker endMarker = new MapMarker(gCE, iconEnd);
                    mapObjects = new ArrayList<MapObject>(2);
                    mapObjects.add(startMarker);
                    mapObjects.add(endMarker);
                    if (map != null) {
                        map.addMapObjects(mapObjects);
                        map.setCenter(gCS, Map.Animation.LINEAR);
                    }

                    GeoPolyline geoPolyline = new GeoPolyline(routeCoordinates);
                    tripPolyline = new MapPolyline(geoPolyline);
                    // The route is black and 10 wide, so the red insight segments, 14 wide, drawn
                    // over it stay visible.
                    tripPolyline.setLineColor(Color.BLACK);
                    tripPolyline.setLineWidth(10);
                    map.addMapObject(tripPolyline);
                } else {

                    if (mapObjects != null && map != null) {
                        map.removeMapObjects(mapObjects);
                        mapObjects.clear();
                    }
                    if (routeCoordinates != null && routeCoordinates.size() > 0) {
                        carMarker.setCoordinate(routeCoordinates.get(0));
                        map.addMapObject(carMarker);
                        map.setCenter(routeCoordinates.get(0), Map.Animation.LINEAR);
                    }


                }
            }
        } else {
            Toast.makeText(hostActivity, "No data to plot", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Initialized with the fragment, so it already exists when onCreateView passes it to the
     * engine's init call.
     */
    public OnEngineInitListener engineListener = new MapInitListener(this);

    /**
     * A TimerTask for route playback. Its run method posts work to the main thread, because the
     * map and the handler must be touched from there.
     */
    class PlaybackTask extends TimerTask {

        final TripMapFragment fragment = TripMapFragment.this;

        /**
         * index, stepSize and intervalMs start at 0, 1 and 1000. Only stepSize is changed in the
         * shown code, by step.
         */
        public int index = 0, stepSize = 1, intervalMs = 1000;

        public Runnable updateRunnable = new PlaybackRunnable(this);

        public GeoCoordinate currentPoint;
        public List<GeoCoordinate> route;

        /**
         * Keeps a reference to the given list rather than a copy, so later changes to that list
         * are seen by the task.
         */
        public PlaybackTask(List<GeoCoordinate> route) {
            DebugLog.logDebug(TAG, "LiveVehicleTrackingUpdateTask");
            this.route = route;
        }

        /**
         * This is called on the Timer's thread and hands its work to the main thread, where the
         * point updates are posted to playbackHandler. A route of zero or one point posts a stop
         * runnable instead. Nothing is posted when playbackHandler is null or the map has not been
         * built yet.
         */
        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    step();
                }
            });
        }

        /**
         * Each tick shows the location marker, recenters on the first point of the route and posts
         * updateRunnable. A route with fewer than two points posts a stop runnable instead.
         */
        private void step() {
            // A step queued before stopPlayback ran must not bring the marker back.
            if (map != null && playbackHandler != null) {
                if (route.size() > 1) {
                    ensureLocationMarker();
                    map.setCenter(route.get(0), Map.Animation.LINEAR);
                    // For routes longer than 10 points the step is the size divided by 10 using
                    // integer division. For example, 57 points give a step of 5 and 10 points give
                    // 1.
                    if (route.size() > 10) {
                        stepSize = route.size() / 10;
                    } else {
                        stepSize = 1;
                    }
                    if (playbackHandler != null) {
                        playbackHandler.post(updateRunnable);
                    }
                } else {
                    if (playbackHandler != null) {
                        playbackHandler.post(new PlaybackStopRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * Creates the marker only once. It is added to the map only if map exists at that moment, and
     * if the icon fails to load the marker is kept but never added.
     */
    public final void ensureLocationMarker() {
        if (locationMarker == null) {
            locationMarker = new MapMarker();
            Image vehicleMarkerImage = new Image();
            try {
                vehicleMarkerImage.setImageResource(R.drawable.location_marker);
                locationMarker.setIcon(vehicleMarkerImage);
                if (map != null) {
                    map.addMapObject(locationMarker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists with fewer than two points are ignored. Each drawn segment is added to polylines, so
     * that list must be non-null, and this lets clearMapObjects remove every segment later.
     */
    public final void drawSegment(List<GeoCoordinate> xyPoints) {

        if (xyPoints != null && xyPoints.size() > 1) {
            GeoPolyline geoPolyline = new GeoPolyline(xyPoints);
            insightPolyline = new MapPolyline(geoPolyline);
            // insightPolyline is overwritten on every call, so it refers only to the latest
            // segment, while polylines keeps them all.
            polylines.add(insightPolyline);
            insightPolyline.setLineColor(Color.RED);
            insightPolyline.setLineWidth(14);
            map.addMapObject(insightPolyline);
        }
    }


    /**
     * Removes the latest insight segment and the cluster layer, then draws each insight code
     * listed in selectedInsights. Codes with no matching case are skipped, and a code listed twice
     * is drawn twice. Each entry of a matched array becomes a two-point red segment from its start
     * to its end coordinate, plus a marker at the start that is added to markers. The parameter
     * drivingInsight hides the field of the same name.
     */
    public void drawInsightMarkers(ArrayList<String> selectedInsights, DrivingInsightResponse drivingInsight) {
        if (insightPolyline != null && map != null) {
            map.removeMapObject(insightPolyline);
        }
        if (clusterLayer != null && map != null) {
            map.removeClusterLayer(clusterLayer);
        }
        // A null selection list draws nothing, but the latest segment and the cluster layer have
        // already been removed above.
        if (selectedInsights != null) {
            for (int i = 0; i < selectedInsights.size(); i++) {
                switch (selectedInsights.get(i)) {
                    case "FA": {
                        DrivingInsightResponse.Parameters[] FA = drivingInsight.getUser().getData().getFA();
                        if (FA != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker faMarker;
                            // The loop index advances only through the value
                            // CommonUtils.nextMarkerIndex returns. That call receives the map, plus the
                            // marker and segment built for the current entry. Every case below
                            // follows this same pattern with its own array and marker factory.
                            for (int j = 0; j < FA.length; j = CommonUtils.nextMarkerIndex(map, faMarker, segment, j, 1)) {

                                DrivingInsightResponse.Parameters fa = FA[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(fa.getSlat(), fa.getSlon()));
                                segment.add(new GeoCoordinate(fa.getElat(), fa.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(fa.getSlat(), fa.getSlon());
                                DebugLog.logDebug("FAMarker", "creating FA Marker on Map");
                                faMarker = createFaMarker();
                                faMarker.setCoordinate(start);
                                markers.add(faMarker);
                            }
                        }

                    }
                    break;
                    case "FS": {
                        DrivingInsightResponse.Parameters[] FS = drivingInsight.getUser().getData().getFS();
                        if (FS != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker fsMarker;
                            for (int j = 0; j < FS.length; j = CommonUtils.nextMarkerIndex(map, fsMarker, segment, j, 1)) {

                                DrivingInsightResponse.Parameters fs = FS[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(fs.getSlat(), fs.getSlon()));
                                segment.add(new GeoCoordinate(fs.getElat(), fs.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(fs.getSlat(), fs.getSlon());
                                fsMarker = createFsMarker();
                                fsMarker.setCoordinate(start);
                                markers.add(fsMarker);
                            }
                        }

                    }
                    break;
                    case "AT": {
                        DrivingInsightResponse.Parameters[] AT = drivingInsight.getUser().getData().getAT();
                        if (AT != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker atMarker;
                            for (int j = 0; j < AT.length; j = CommonUtils.nextMarkerIndex(map, atMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters at = AT[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(at.getSlat(), at.getSlon()));
                                segment.add(new GeoCoordinate(at.getElat(), at.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(at.getSlat(), at.getSlon());
                                atMarker = createAtMarker();
                                atMarker.setCoordinate(start);
                                markers.add(atMarker);
                            }
                        }
                    }
                    break;
                    case "BT": {
                        DrivingInsightResponse.Parameters[] BT = drivingInsight.getUser().getData().getBT();
                        if (BT != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker btMarker;
                            for (int j = 0; j < BT.length; j = CommonUtils.nextMarkerIndex(map, btMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters bt = BT[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(bt.getSlat(), bt.getSlon()));
                                segment.add(new GeoCoordinate(bt.getElat(), bt.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(bt.getSlat(), bt.getSlon());
                                btMarker = createBtMarker();
                                btMarker.setCoordinate(start);
                                markers.add(btMarker);
                            }
                        }
                    }
                    break;
                    case "SA": {
                        DrivingInsightResponse.Parameters[] SA = drivingInsight.getUser().getData().getSA();
                        if (SA != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker saMarker;
                            for (int j = 0; j < SA.length; j = CommonUtils.nextMarkerIndex(map, saMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters sa = SA[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(sa.getSlat(), sa.getSlon()));
                                segment.add(new GeoCoordinate(sa.getElat(), sa.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(sa.getSlat(), sa.getSlon());
                                saMarker = createSaMarker();
                                saMarker.setCoordinate(start);
                                markers.add(saMarker);
                            }
                        }
                    }
                    break;
                    case "SB": {
                        DrivingInsightResponse.Parameters[] SB = drivingInsight.getUser().getData().getSB();
                        if (SB != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker sbMarker;
                            for (int j = 0; j < SB.length; j = CommonUtils.nextMarkerIndex(map, sbMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters sb = SB[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(sb.getSlat(), sb.getSlon()));
                                segment.add(new GeoCoordinate(sb.getElat(), sb.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(sb.getSlat(), sb.getSlon());
                                sbMarker = createSbMarker();
                                sbMarker.setCoordinate(start);
                                markers.add(sbMarker);
                            }
                        }

                    }
                    break;
                    case "ST": {
                        DrivingInsightResponse.Parameters[] ST = drivingInsight.getUser().getData().getST();
                        if (ST != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker stMarker;
                            for (int j = 0; j < ST.length; j = CommonUtils.nextMarkerIndex(map, stMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters st = ST[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(st.getSlat(), st.getSlon()));
                                segment.add(new GeoCoordinate(st.getElat(), st.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(st.getSlat(), st.getSlon());
                                stMarker = createStMarker();
                                stMarker.setCoordinate(start);
                                markers.add(stMarker);
                            }
                        }
                    }
                    break;
                    case "OS": {
                        DrivingInsightResponse.Parameters[] OS = drivingInsight.getUser().getData().getOS();
                        if (OS != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker osMarker;
                            for (int j = 0; j < OS.length; j = CommonUtils.nextMarkerIndex(map, osMarker, segment, j, 1)) {

                                DrivingInsightResponse.Parameters os = OS[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(os.getSlat(), os.getSlon()));
                                segment.add(new GeoCoordinate(os.getElat(), os.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(os.getSlat(), os.getSlon());
                                osMarker = createOsMarker();
                                osMarker.setCoordinate(start);
                                markers.add(osMarker);
                            }
                        }
                    }
                    break;
                    case "FD": {
                        DrivingInsightResponse.Parameters[] FD = drivingInsight.getUser().getData().getFD();
                        if (FD != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker fdMarker;
                            for (int j = 0; j < FD.length; j = CommonUtils.nextMarkerIndex(map, fdMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters fd = FD[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(fd.getSlat(), fd.getSlon()));
                                segment.add(new GeoCoordinate(fd.getElat(), fd.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(fd.getSlat(), fd.getSlon());
                                fdMarker = createFdMarker();
                                fdMarker.setCoordinate(start);
                                markers.add(fdMarker);
                            }
                        }
                    }
                    break;
                    // This last case has no braces or break, and none is needed because no case
                    // follows it.
                    case "FB":
                        DrivingInsightResponse.Parameters[] FB = drivingInsight.getUser().getData().getFB();
                        if (FB != null) {
                            ArrayList<GeoCoordinate> segment;
                            MapMarker fbMarker;
                            for (int j = 0; j < FB.length; j = CommonUtils.nextMarkerIndex(map, fbMarker, segment, j, 1)) {
                                DrivingInsightResponse.Parameters fb = FB[j];
                                segment = new ArrayList<>();
                                segment.add(new GeoCoordinate(fb.getSlat(), fb.getSlon()));
                                segment.add(new GeoCoordinate(fb.getElat(), fb.getElon()));
                                drawSegment(segment);
                                GeoCoordinate start = new GeoCoordinate(fb.getSlat(), fb.getSlon());
                                fbMarker = createFbMarker();
                                fbMarker.setCoordinate(start);
                                markers.add(fbMarker);
                            }
                        }


                }
            }
        }
    }

    /**
     * Both trip dates are reformatted by AppUtils before the request is built. The device IMEI is
     * read from preferences and is empty when nothing is saved there.
     */
    public void fetchTripDetails(LastFiveTripDetails tripDetails) {

        String tripId = tripDetails.getTripID();
        String startDate = AppUtils.reformatDate(tripDetails.getTripStartDate());
        String endDate = AppUtils.reformatDate(tripDetails.getTripEndDate());
        showProgress("Fetching Trip Details...");
        String deviceIMEI = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        GetFinishedtripDetailsRequest getFinishedtripDetailsRequest = new GetFinishedtripDetailsRequest(tripId, deviceIMEI, startDate, endDate);
        application.getAppSession()
                .getTripDetailsLiveData(getFinishedtripDetailsRequest)
                .observe(this, new TripListObserver(this));
    }

    /**
     * A non-null payload goes to the handler under RESPONSE_FETCHING_TRIP_DETAILS, and a null one
     * shows a toast. After either outcome, TripDetailRunnable is posted to the UI thread.
     */
    public final void handleTripDetailsResponse(Resource<FinishedTripSnfResponse> resource) {
        if (resource.data != null) {
            Message msg = new Message();
            msg.obj = resource.data;
            msg.what = RESPONSE_FETCHING_TRIP_DETAILS;
            handler.sendMessage(msg);
        } else {
            if (hostActivity != null && !hostActivity.isFinishing())
                Toast.makeText(this.hostActivity, resource.message, Toast.LENGTH_SHORT).show();
        }
        hideProgress();

        hostActivity.runOnUiThread(new TripDetailRunnable(this));
    }

    /**
     * Loads trips every time the fragment becomes visible, but only once the map exists. Before
     * that, initMap does the first load itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (map != null) {
                loadDefaultTrips();
            }
        }
    }

    /**
     * The behaviour depends on playing. During playback it opens the analytics filter popup;
     * otherwise it opens the date-range dialog with the current startDate and endDate.
     * analyticsReady is set in both cases.
     */
    public void showFilterOrDatePicker() {
        analyticsReady = true;
        if (playing) {
            if (analyticsResponse != null && analyticsResponse.getAnalyticsData() != null && analyticsResponse.getAnalyticsData().getAnalyticsType() != null) {

                TripAnalyticsResponse.AnalyticsData.AnalyticsType[] types = analyticsResponse.getAnalyticsData().getAnalyticsType();
                // The flattened list is built only when it is null, so later calls reuse the same
                // sub-type objects and keep their selection state.
                if (analyticsSubTypes == null) {
                    analyticsSubTypes = new ArrayList<>();
                    for (TripAnalyticsResponse.AnalyticsData.AnalyticsType type : types) {
                        TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType[] subTypes = type.getElement();

                        Collections.addAll(analyticsSubTypes, subTypes);
                    }
                }
                // The popup is built only when at least one sub-type exists. An empty analytics
                // response shows nothing.
                if (analyticsSubTypes.size() > 0) {
                    LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View filterView = inflater.inflate(R.layout.map_filter_layout, null);
                    filterView.findViewById(R.id.cancelFilterBtn).setOnClickListener(new TripMapFilterCancelListener(this));
                    filterView.findViewById(R.id.okFilterBtn).setOnClickListener(new SearchClickListener(this));

                    GridView filterGridView = (GridView) filterView.findViewById(R.id.map_filter_grid_view);
                    filterAdapter = new AnalyticsAdapter(getContext(), analyticsSubTypes);
                    filterGridView.setAdapter(filterAdapter);

                    filterPopup = new PopupWindow(
                            filterView, // Custom view to show in popup window
                            ViewGroup.LayoutParams.MATCH_PARENT, // Width of popup window
                            ViewGroup.LayoutParams.WRAP_CONTENT // Window height
                    );

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        filterPopup.setElevation(5.0f);
                    }
                    filterPopup.setOnDismissListener(new PopupDismissListener(this));
                    int[] xy = new int[2];
                    tripSummaryText.getLocationOnScreen(xy);
                    // The popup is placed just below the summary text. For example, a view at
                    // screen y 300 with height 60 gives y 360.
                    int y = (int) (xy[1] + tripSummaryText.getHeight());
                    filterPopup.setFocusable(true);
                    filterPopup.showAtLocation(tripSummaryText, Gravity.TOP, 0, y);
                    filterPopup.showAsDropDown(tripSummaryText);

                }
            }
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            // The dialog runs as a child fragment. DateRangeCallback is attached as its listener
            // so the chosen dates can reach the fragment, and setStartDate and setEndDate exist
            // for that purpose.
            DateRangeDialog dialogFragment = DateRangeDialog.newInstance(hostActivity.getResources().getString(R.string.date_time_selection_dialog_title), startDate, endDate);
            dialogFragment.listener = new DateRangeCallback(this);
            dialogFragment.show(fragmentManager, "fragment_date_time_selection");

        }
    }

    /**
     * Rejects the range with the same toast when the start is after the end, when the start is in
     * the future or when the end is in the future. For example, a start later than the end fails
     * the first check. Only a range that passes all three sends the request.
     */
    public void applyDateRange() {
        if (startDate.after(endDate) || startDate.after(Calendar.getInstance())) {
            CommonUtils.showToast(hostActivity, R.string.valid_date_range_selection_msg, hostActivity, Toast.LENGTH_SHORT);
        } else {
            if (endDate.after(Calendar.getInstance())) {
                CommonUtils.showToast(hostActivity, R.string.valid_date_range_selection_msg, hostActivity, Toast.LENGTH_SHORT);

            } else {
                // Clearing initialLoad keeps the user's chosen dates in the summary instead of
                // replacing them with the dates in the response.
                initialLoad = false;
                showProgress("Loading your trips...");
                String tripsStartDateTime = AppUtils.formatDateMinutes(startDate.getTimeInMillis());
                String tripsEndDateTime = AppUtils.formatDateMinutes(endDate.getTimeInMillis());

                String vehUsimap = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
                // The end date string is passed before the start date string, followed by 1 as the
                // last argument.
                GetLasFiveTripsRequest getLasFiveTripsRequest =
                        new GetLasFiveTripsRequest(vehUsimap, tripsEndDateTime, tripsStartDateTime, 1);
                application.getAppSession().getRecentTripsResponseLiveData(getLasFiveTripsRequest)
                        .observe(this, new TripsResourceCallback(this));
            }
        }
    }

    /**
     * Builds a dialog only when none is held and the activity is not finishing, so repeated errors
     * do not stack dialogs.
     */
    public void showErrorDialog(String message) {
        if (errorDialog == null && !hostActivity.isFinishing()) {
            errorDialog = DialogFactory.createOneButtonDialog(hostActivity,
                    message, "OK", new CancelDialogClickListener(this));

            errorDialog.show();
        }
    }

    /**
     * Requests insights for the selected trip and the chosen sub-type ids. selectedTrip must be
     * set before this is called. A null emission from the LiveData is ignored.
     */
    public void showDrivingInsightProgress(ArrayList<String> selectedIds) {
        showProgress("Fetching Driving Insight...");
        String vehUsimap = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        GetDriverInsightRequest request = new GetDriverInsightRequest(vehUsimap, selectedTrip.getTripID(), selectedIds);
        application.getAppSession().getDriverInsight(request).observe(this, resource -> {
            if (resource == null) {
                return;
            }
            // The insight goes to the handler under 212, where the markers are drawn.
            if (resource.data != null) {
                Message msg = new Message();
                msg.obj = resource.data;
                msg.what = 212;
                handler.sendMessage(msg);
            } else if (hostActivity != null && !hostActivity.isFinishing()) {
                Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
            }
            hideProgress();
        });
    }

    /**
     * Does nothing until a trip-list response exists. With at least one trip it builds a new
     * adapter, expands the first group with animation, switches check mode off and writes the date
     * range into the summary. With no trips it only hides the summary and leaves the previous list
     * in place.
     */
    public void updateTripList() {
        if (lastFiveTripsResponse != null) {
            if (lastFiveTripsResponse.getTrips() != null &&
                    lastFiveTripsResponse.getTrips().getTripList() != null &&
                    lastFiveTripsResponse.getTrips().getTripList().size() > 0) {
                tripList = lastFiveTripsResponse.getTrips().getTripList();
                tripAdapter = new RecentTripsAdapter(hostActivity, tripList);
                tripListView.setAdapter(tripAdapter);
                tripListView.expandGroup(0, true);

                tripAdapter.setCheckMode(false);

                // On the first load the range comes from the response strings, parsed by
                // parseDate. Otherwise the dates chosen in applyDateRange stay in place.
                if (initialLoad) {
                    startDate = parseDate(lastFiveTripsResponse.getTrips().getTripsStartDateTime());
                    endDate = parseDate(lastFiveTripsResponse.getTrips().getTripsEndDateTime());
                }
                tripSummaryText.setVisibility(View.VISIBLE);
                tripSummaryText.setText(String.format(hostActivity.getResources().getString(R.string.tripsummary_showing_trips_text),
                       AppUtils.formatDateTimeShort(startDate.getTimeInMillis()),
                        AppUtils.formatDateTimeShort(endDate.getTimeInMillis())));
            } else {
                tripSummaryText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the eid of each selected sub-type in list order. If none are selected the list is
     * empty.
     */
    public final ArrayList<String> getSelectedSubTypeIds(ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> analyticsSubTypes) {
        ArrayList<String> eIds = new ArrayList<>();
        for (int i = 0; i < analyticsSubTypes.size(); i++) {
            if (analyticsSubTypes.get(i).isSelected()) {
                eIds.add(analyticsSubTypes.get(i).getEid());
            }
        }
        return eIds;
    }

    /**
     * The pending update runnable is removed before the handler reference is cleared. After that,
     * PlaybackTask.step sees a null handler, and a tick that was already queued does nothing.
     */
    public void stopPlayback() {
        if (playbackHandler != null) {
            if (playbackTask != null) {
                playbackHandler.removeCallbacks(playbackTask.updateRunnable);
            }
            playbackTask = null;
            playbackHandler = null;
        }

        // The play and stop icons are reset only when a location marker existed. The layout, the
        // list and the playing flag below are reset every time.
        if (locationMarker != null) {
            if (map != null) {
                map.removeMapObject(locationMarker);
            }
            locationMarker = null;
            moveVehicleView.setVisibility(View.VISIBLE);
            stopVehicleView.setVisibility(View.GONE);
        }

        playStopLayout.setVisibility(View.GONE);
        tripListView.setVisibility(View.VISIBLE);

        playing = false;
        if ((routeCoordinates != null && routeCoordinates.size() > 0) && map != null) {
            map.setCenter(routeCoordinates.get(0), Map.Animation.LINEAR);
        }
    }

    /**
     * Only prepares the screen for playback: it shows the marker and controls, hides the list and
     * sets playing. No timer or task is created here.
     */
    public void startPlayback() {
        if (locationMarker == null)
            ensureLocationMarker();
        playStopLayout.setVisibility(View.VISIBLE);
        if ((routeCoordinates != null && routeCoordinates.size() > 0) && map != null) {
            map.setCenter(routeCoordinates.get(0), Map.Animation.NONE);
        }
        tripListView.setVisibility(View.GONE);
        playing = true;
    }

    /**
     * Parses text with a two-digit day, an English three-letter month, a two-digit year and a
     * 12-hour time with AM or PM. A string that does not match prints a stack trace and yields the
     * current time instead.
     */
    public final Calendar parseDate(String tripDateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy h:mm a", Locale.ENGLISH);
        Date tripDate = null;
        try {
            tripDate = formatter.parse(tripDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (tripDate != null) {
            calendar.setTime(tripDate);
        }
        return calendar;
    }

    /**
     * Shows nothing when the host is missing or finishing, or when AppUtils.isFeatureEnabled
     * returns false. An existing dialog is reused with a new message, and a null message falls
     * back to "Please wait...".
     */
    public final void showProgress(String message) {
        if (hostActivity != null && !hostActivity.isFinishing() && AppUtils.isFeatureEnabled(hostActivity)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setCancelable(false);
            }
            if (message == null) {
                progressDialog.setMessage("Please wait...");
            } else {
                progressDialog.setMessage(message);
            }
            progressDialog.show();
        }
    }

    /**
     * The field is set to null only when the dialog was showing, so a dialog that was built but
     * never shown is kept for the next showProgress call.
     */
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Static accessors that give the helper classes access to fragment state. This getActivity
     * overload takes the fragment as an argument and returns the stored hostActivity, not the
     * result of Fragment.getActivity().
     */
    public static BaseActivity getActivity(TripMapFragment f) { return f.hostActivity; }
    public static BaseActivity getHostActivity(TripMapFragment f) { return f.hostActivity; }
    public static Map getMap(TripMapFragment f) { return f.map; }
    public static ExpandableListView getTripListView(TripMapFragment f) { return f.tripListView; }
    public static RecentTripsAdapter getTripAdapter(TripMapFragment f) { return f.tripAdapter; }
    public static ArrayList<LastFiveTripDetails> getTripList(TripMapFragment f) { return f.tripList; }
    public static LastFiveTripDetails getSelectedTrip(TripMapFragment f) { return f.selectedTrip; }
    public static void setSelectedTrip(TripMapFragment f, LastFiveTripDetails v) { f.selectedTrip = v; }
    public static TextView getTripCountText(TripMapFragment f) { return f.tripCountText; }
    public static TextView getTripSummaryText(TripMapFragment f) { return f.tripSummaryText; }
    public static FrameLayout getFloatingMenu(TripMapFragment f) { return f.floatingMenu; }
    public static Handler getPlaybackHandler(TripMapFragment f) { return f.playbackHandler; }
    public static void setPlaybackHandler(TripMapFragment f, Handler v) { f.playbackHandler = v; }
    public static Timer getPlaybackTimer(TripMapFragment f) { return f.playbackTimer; }
    public static void setPlaybackTimer(TripMapFragment f, Timer v) { f.playbackTimer = v; }
    public static PlaybackTask getPlaybackTask(TripMapFragment f) { return f.playbackTask; }
    public static void setPlaybackTask(TripMapFragment f, PlaybackTask v) { f.playbackTask = v; }
    public static ImageView getStopVehicleView(TripMapFragment f) { return f.stopVehicleView; }
    public static ImageView getMoveVehicleView(TripMapFragment f) { return f.moveVehicleView; }
    public static List<GeoCoordinate> getRouteCoordinates(TripMapFragment f) { return f.routeCoordinates; }
    public static MapMarker getLocationMarker(TripMapFragment f) { return f.locationMarker; }
    public static void setLocationMarker(TripMapFragment f, MapMarker v) { f.locationMarker = v; }
    public static PopupWindow getFilterPopup(TripMapFragment f) { return f.filterPopup; }
    public static AnalyticsAdapter getFilterAdapter(TripMapFragment f) { return f.filterAdapter; }
    public static Dialog getDialog(TripMapFragment f) { return f.errorDialog; }
    public static void setDialog(TripMapFragment f, Dialog v) { f.errorDialog = v; }
    public static void setStartDate(TripMapFragment f, Calendar v) { f.startDate = v; }
    public static void setEndDate(TripMapFragment f, Calendar v) { f.endDate = v; }
    public static DrivingInsightResponse getDrivingInsight(TripMapFragment f) { return f.drivingInsight; }
    public static void setDrivingInsight(TripMapFragment f, DrivingInsightResponse v) { f.drivingInsight = v; }
    public static void setAnalyticsResponse(TripMapFragment f, TripAnalyticsResponse v) { f.analyticsResponse = v; }
    /**
     * The only way to provide new insight lists after clearMapObjects has set them to null.
     */
    public static void setMapPolylines(TripMapFragment f, List<MapPolyline> v) { f.polylines = v; }
    public static void setMarkers(TripMapFragment f, List<MapMarker> v) { f.markers = v; }
    public static List<MapObject> getMapObjects(TripMapFragment f) { return f.mapObjects; }
    public static MapPolyline getTripPolyline(TripMapFragment f) { return f.tripPolyline; }
    public static MapMarker getVehicleMarker(TripMapFragment f) { return f.vehicleMarker; }
    public static MapMarker getCarMarker(TripMapFragment f) { return f.carMarker; }
    public static boolean isAnalyticsReady(TripMapFragment f) { return f.analyticsReady; }
    /**
     * Resets the flag that showFilterOrDatePicker sets, so a caller can tell whether the filter
     * has been opened again since the reset.
     */
    public static void clearAnalyticsReady(TripMapFragment f) { f.analyticsReady = false; }
}

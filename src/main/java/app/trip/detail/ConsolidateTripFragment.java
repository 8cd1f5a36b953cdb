/*
 * Shows the user's finished trips beside a map and lets them merge between two and ten adjacent
 * trips. When the view is created, the fragment sets up the map, either directly or through the
 * engine init listener, and requests trips for the default range; LastFiveTripsObserver receives
 * the result, and showTripList builds the checkable list from the stored tripsResponse. The
 * floating button opens a DateRangeDialog, and validateAndFetchTrips re-queries with a chosen
 * range. Trip detail requests made by fetchTripDetails come back to handleTripDetailsResult, which
 * passes the data to uiHandler on the main thread, while plotTrajectory draws routes. Helper
 * classes reach the fragment's fields through its static accessors.
 */
package app.trip.detail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dalrafen.suzukiconnect.model.gson_request.GetFinishedtripDetailsRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetLasFiveTripsRequest;
import com.dalrafen.suzukiconnect.model.gson_response.FinishedTripSnfResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.GetLastFiveTripsResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;

import common.util.CommonUtils;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import app.sharelocation.dialog.ConsolidateTripDialogFragment;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One instance is the click, check-change, group-click and child-click listener for its own views,
 * so onClick and onCheckedChanged dispatch on the view id.
 */
public class ConsolidateTripFragment  extends BaseFragment implements  View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Log tag passed to every DebugLog call in this class.
     */
    public static final String TAG = "d.f.a.j.d.f.b.a.j";

    public Map map;
    public MapView mapView;
    /**
     * The route currently drawn on the map; plotTrajectory removes it before drawing a new one,
     * and old markers are cleared at that point only while this is non-null.
     */
    public MapPolyline trajectoryPolyline;
    public MapMarker endMarker;
    public View floatingMenu;
    /**
     * First point of the last plotted route; the zoom toggle recenters the map on it when it is
     * set.
     */
    public GeoCoordinate lastCoordinate;
    /**
     * Start and end markers of the last plotted route, kept so the next plot or clear can remove
     * them from the map.
     */
    public ArrayList<MapObject> mapObjects;
    public ExpandableListView tripListView;
    public BaseActivity activity;
    public RecentTripsAdapter tripAdapter;
    public TextView startDateText, consolidateText;
    /**
     * Last trips response; showTripList reads only this field, so it has to be stored, for example
     * through setTripsResponse, before that call.
     */
    public GetLastFiveTripsResponse tripsResponse;
    public ArrayList<LastFiveTripDetails> tripList;
    public LastFiveTripDetails selectedTrip;
    public ProgressDialog progressDialog;
    public Dialog errorDialog;
    /**
     * Starts at -1 until a position is stored through setSelectedIndex.
     */
    public int selectedIndex = -1;

    public View dateSelectorLayout, fabBackground;
    /**
     * Records whether the last floating-button press opened the range dialog; it decides whether
     * the next press opens the dialog again or hides the selector layouts.
     */
    public boolean dateSelectorVisible = false;

    /**
     * Bounds handed to DateRangeDialog; validateAndFetchTrips dereferences both, so they must be
     * non-null when it runs.
     */
    public Calendar fromCalendar,toCalendar;
    /**
     * Edited in place by the date and time pickers; onCreateView sets both to the current time,
     * and onClick recreates either one if it is null.
     */
    public Calendar startCalendar, endCalendar;

    /**
     * Passed to MapEngine.init only when the engine is not yet initialized.
     */
    public OnEngineInitListener engineInitListener = new MapInitFragmentListener(ConsolidateTripFragment.this);
    /**
     * Bound to the main looper, so the what=1 messages from handleTripDetailsResult are handled on
     * the UI thread.
     */
    public Handler uiHandler = new TripSummaryHandler(this, Looper.getMainLooper());

    public ConsolidateTripFragment() {

        // Required default constructor
    }


    @Override
    public void onClick(View v) {

        DebugLog.logDebug(TAG, "onClick");

        // The four picker labels first make sure their calendar exists and then open a picker that
        // writes into that same calendar.
        switch (v.getId()) {
            case R.id.tv_start_date:
                if (null == startCalendar) {

                    startCalendar = Calendar.getInstance();
                }

                showDatePicker(startCalendar);

                break;

            case R.id.tv_start_time:
                if (null == startCalendar) {

                    startCalendar = Calendar.getInstance();
                }

                showTimePicker(startCalendar);

                break;

            case R.id.tv_end_date:
                if (null == endCalendar) {

                    endCalendar = Calendar.getInstance();
                }

                showDatePicker(endCalendar);
                break;

            case R.id.tv_end_time:
                if (null == endCalendar) {

                    endCalendar = Calendar.getInstance();
                }

                showTimePicker(endCalendar);
                break;

            case R.id.fab: {

                // The button toggles: the first press shows the range dialog, and the next press
                // only hides the background and selector layout.
                if (!dateSelectorVisible) {
                    dateSelectorVisible = true;
                    FragmentManager fm = getChildFragmentManager();
                    // The dialog gets the current from/to calendars and is shown on the child
                    // fragment manager, which ties it to this fragment rather than to the
                    // activity.
                    final DateRangeDialog dateTimePicker = DateRangeDialog.newInstance(activity.getResources().getString(R.string.date_time_selection_dialog_title), fromCalendar, toCalendar);
                    dateTimePicker.listener = new TripDateRangeListener(this);
                    // Show the dialog in the child fragment manager
                    dateTimePicker.show(fm, "fragment_date_time_selection");
                } else {

                    dateSelectorVisible = false;
                    fabBackground.setVisibility(View.GONE);
                    dateSelectorLayout.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.consolidate_trip_text:

                // With no adapter, because no trips have loaded, the press does nothing.
                if (tripAdapter != null) {

                    SparseBooleanArray checked = tripAdapter.checkedStates;
                    ArrayList<Integer> selectedItems = new ArrayList<Integer>();
                    ArrayList<String> tripIds = new ArrayList<>();

                    // The sparse array can hold false entries for unchecked rows, so only true
                    // values count; its keys come back in ascending order, so tripIds follow list
                    // order.
                    for (int index = 0; index < checked.size(); index++) {

                        if (checked.valueAt(index)) {
                            selectedItems.add(checked.keyAt(index));
                            tripIds.add(tripAdapter.trips.get(checked.keyAt(index)).getTrip_dtls_id());
                        }
                    }

                    DebugLog.logDebug(TAG, "trip ids :" + tripIds);

                    // For example, one checked row gives the at-least-two message, eleven give the
                    // ten-limit message, and three go on to the adjacency test.
                    if (selectedItems.size() > 1 && selectedItems.size() <= 10) {

                        if (isConsecutive(selectedItems)) {

                            // The selected ids travel to the dialog under the "trIds" key, and the
                            // dialog is shown on the activity's fragment manager.
                            ConsolidateTripDialogFragment dialogFragment = new ConsolidateTripDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("trIds", tripIds);
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(activity.getSupportFragmentManager(), "ConsolidateTripDialogFragment");
                        } else {
                            Toast.makeText(activity, getString(R.string.consolidate_trip_select_consecutive_trips), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity,
                                getString(selectedItems.size() < 2 ? R.string.consolidate_trip_atleast_two_message
                                        : R.string.consolidate_trip_less_than_ten_message), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_consolidate_trip, container, false);

        setHasOptionsMenu(true);

        mapView = (MapView) view.findViewById(R.id.map);
        tripListView = (ExpandableListView) view.findViewById(R.id.consolidate_trip_listView);
        // Places the group indicator from 20 pixels on the left to the standard_650 dimension on
        // the right.
        tripListView.setIndicatorBounds(20, (int) getResources().getDimension(R.dimen.standard_650));

        CheckBox zoomCheckBox = (CheckBox) view.findViewById(R.id.zoom_button);

        startDateText = (TextView) view.findViewById(R.id.tv_start_date);
        TextView endDateText = (TextView) view.findViewById(R.id.tv_end_date);
        TextView startTimeText = (TextView) view.findViewById(R.id.tv_start_time);
        TextView endTimeText = (TextView) view.findViewById(R.id.tv_end_time);
        TextView okBtnText = (TextView) view.findViewById(R.id.dialog_ok_btn);

        dateSelectorLayout = view.findViewById(R.id.startEndDateSelector_layout);
        fabBackground = view.findViewById(R.id.fabBGLayout);
        MovableFloatingActionButton fab = (MovableFloatingActionButton) view.findViewById(R.id.fab);

        consolidateText = (TextView) view.findViewById(R.id.consolidate_trip_text);

        consolidateText.setOnClickListener(this);
        okBtnText.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        fab.setOnClickListener(this);
        zoomCheckBox.setOnCheckedChangeListener(this);

        //Initialize the here map
        if (!MapEngine.isInitialized()) {
            MapEngine.getInstance().init(MConnectApplication.getHereContext(), engineInitListener);
        } else {
            initMap();
        }


        // Both picker calendars start at the current time.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        floatingMenu = view.findViewById(R.id.floating_menu);

        tripListView.setOnGroupExpandListener(new TripGroupExpandListener(ConsolidateTripFragment.this));
        tripListView.setOnGroupClickListener(this);
        tripListView.setOnChildClickListener(this);

        //Fetch user's trips for the default range
        showProgressDialog(activity.getResources().getString(R.string.loading_trips_msg));
        fetchTrips(0, "", "");
        return view;
    }

    //**********************************************************************************************
    // Initialize Map
    //**********************************************************************************************
    public final void initMap() {

        // Attaches a new Mercator map to the view and centers it on the stored coordinate without
        // animation; the markers created here are only given icons and are not added to the map.
        map = new Map();
        mapView.setMap(map);
        map.setProjectionMode(Map.Projection.MERCATOR);
        map.setCenter(getStoredCoordinate(), Map.Animation.NONE);

        endMarker = new MapMarker();
        MapMarker startMarker = new MapMarker();
        Image image = new Image();
        Image endImage = new Image();

        // If an icon cannot be loaded, the IOException is only printed and setup continues.
        try {
            image.setImageResource(R.drawable.green_marker);
            endImage.setImageResource(R.drawable.green_marker);
        } catch (IOException e) {
            e.printStackTrace();
        }

        startMarker.setIcon(image);
        endMarker.setIcon(endImage);
    }

    //**********************************************************************************************
    // Fetch the user history for already finished trips
    //**********************************************************************************************
    public final void fetchTrips(final int pickerStatus, final String startDate, final String endDate) {

        // The vehicle mapping id comes from preferences and is empty when it was never saved.
        String vehicleMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");

        // The LiveData is observed with this fragment as lifecycle owner, so updates stop once the
        // fragment is destroyed.
        MConnectApplication.instance.getAppSession().getRecentTripsResponseLiveData(new GetLasFiveTripsRequest(vehicleMapId, endDate, startDate, pickerStatus))
                .observe(ConsolidateTripFragment.this, new LastFiveTripsObserver(this));
    }

    @Override
    public void onResume() {
        DebugLog.logDebug(TAG, "onResume");

        super.onResume();

        // Keeps the soft keyboard hidden whenever the screen returns.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Resumes the map view and then the engine; onPause reverses this order.
        mapView.onResume();
        MapEngine.getInstance().onResume();
    }

    @Override
    public void onPause() {

        DebugLog.logDebug(TAG, "onPause");
        MapEngine.getInstance().onPause();

        if ( mapView != null) {
            mapView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The dialog is dismissed and nulled so that showErrorDialog can create a fresh one after
        // the view is rebuilt.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // Hides the progress dialog so it does not outlive the view.
        hideProgressDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This method checks to see if the Trip List
     * object is there and populate it on UI(List View)
     *
     * @param obj
     */
    public static void showTripList(ConsolidateTripFragment obj) {

        // An empty or missing trip list returns early and leaves any earlier adapter in place.
        GetLastFiveTripsResponse response = obj.tripsResponse;

        if (response == null || response.getTrips() == null ||
                response.getTrips().getTripList() == null || response.getTrips().getTripList().size() <= 0) {

            return;
        }

        obj.tripList = response.getTrips().getTripList();

        // A fresh adapter replaces the old one, so check states from a previous list are not
        // carried over; the first group is expanded with animation and check mode is turned on.
        obj.tripAdapter = new RecentTripsAdapter(obj.activity, obj.tripList);

        obj.tripListView.setAdapter(obj.tripAdapter);

        obj.tripListView.expandGroup(0, true);

        obj.tripAdapter.setCheckMode(true);

        obj.consolidateText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the zoom checkbox is handled; checking it shows the list, the consolidate text and
        // the floating menu, and unchecking hides them.
        if (buttonView.getId() == R.id.zoom_button) {

            if (buttonView.isChecked()) {
                consolidateText.setVisibility(View.VISIBLE);
                floatingMenu.setVisibility(View.VISIBLE);
                tripListView.setVisibility(View.VISIBLE);
                consolidateText.setVisibility(View.VISIBLE);
                floatingMenu.setVisibility(View.VISIBLE);
                // Recenters only when a route has been plotted and the map exists.
                if (lastCoordinate != null && map != null) {
                    map.setCenter(lastCoordinate, Map.Animation.LINEAR);
                }
            } else {
                consolidateText.setVisibility(View.GONE);
                floatingMenu.setVisibility(View.GONE);
                tripListView.setVisibility(View.GONE);
                consolidateText.setVisibility(View.GONE);
                floatingMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        CommonUtils.setMenuItemsVisible(menu, R.id.action_alert, true, R.id.action_information, false);
        CommonUtils.setMenuItemsVisible(menu, R.id.action_gsm_signal, false, R.id.action_information, false);

        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Caches the host, which must be a BaseActivity or the cast throws.
        activity = (BaseActivity) getActivity();
    }

    /**
     * Each inner list holds latitude at index 0 and longitude at index 1.
     */
    public final void plotTrajectory(ArrayList<ArrayList<Double>> trajectoryCoord) {

        List<GeoCoordinate> geoCoord = new ArrayList<>();

        if (trajectoryCoord != null) {

            for (int index = 0; index < trajectoryCoord.size(); index++) {

                geoCoord.add(new GeoCoordinate(trajectoryCoord.get(index).get(0), trajectoryCoord.get(index).get(1)));
            }

            // The old route and its markers are cleared only when a polyline is currently drawn.
            if (map != null && trajectoryPolyline != null) {
                map.removeMapObject(trajectoryPolyline);
                if (mapObjects != null) {
                    map.removeMapObjects(mapObjects);
                    mapObjects.clear();
                }
            }

            // Two points are needed to draw; for example, with three points the map centers on
            // point 0, a green marker goes on point 0, a red one on point 2, and a black ten-pixel
            // line joins all three.
            if (geoCoord.size() > 1) {

                if (map != null) {
                    lastCoordinate = geoCoord.get(0);
                    map.setCenter(geoCoord.get(0), Map.Animation.LINEAR);
                    if (map != null) {
                        if (mapObjects != null) {
                            map.removeMapObjects(mapObjects);
                            mapObjects.clear();
                        }
                        Image startIcon = new Image();
                        Image endIcon = new Image();

                        try {
                            startIcon.setImageResource(R.drawable.green_marker);
                            endIcon.setImageResource(R.drawable.red_marker);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        GeoCoordinate startGeoCoord = new GeoCoordinate(geoCoord.get(0).getLatitude(), geoCoord.get(0).getLongitude());
                        MapMarker startMarker = new MapMarker(startGeoCoord, startIcon);
                        GeoCoordinate endGeoCoord = new GeoCoordinate(geoCoord.get(geoCoord.size() - 1).getLatitude(), geoCoord.get(geoCoord.size() - 1).getLongitude());
                        MapMarker endMarker = new MapMarker(endGeoCoord, endIcon);
                        mapObjects = new ArrayList<MapObject>(2);
                        mapObjects.add(startMarker);
                        mapObjects.add(endMarker);
                        map.addMapObjects(mapObjects);
                    }
                    GeoPolyline polyline = new GeoPolyline(geoCoord);
                    trajectoryPolyline = new MapPolyline(polyline);
                    trajectoryPolyline.setLineColor(Color.BLACK);
                    trajectoryPolyline.setLineWidth(10);
                    map.addMapObject(trajectoryPolyline);

                } else {
                    Toast.makeText(activity, "Error plotting trajectory", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With zero or one point, nothing is drawn and the map only recenters on the
                // stored coordinate.
                if (map != null) {

                    map.setCenter(getStoredCoordinate(), Map.Animation.LINEAR);
                } else {
                    Toast.makeText(activity, "Error plotting trajectory", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null list clears any drawn route and tells the user there is nothing to plot.
            if (map != null && trajectoryPolyline != null) {
                map.removeMapObject(trajectoryPolyline);
                if (mapObjects != null) {
                    map.removeMapObjects(mapObjects);
                    mapObjects.clear();
                }
            }
            Toast.makeText(activity, "No data to plot", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the last saved latitude and longitude strings from preferences, falling back to fixed
     * defaults both when a key is missing and when its value is empty.
     */
    public final GeoCoordinate getStoredCoordinate() {
        String lastLat = AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
        String lastLong = AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));

        GeoCoordinate coord;

        if (lastLat != null && !lastLat.isEmpty() && lastLong != null && !lastLong.isEmpty()) {
            double lat = Double.parseDouble(lastLat);
            double longitude = Double.parseDouble(lastLong);
            coord = new GeoCoordinate(lat, longitude);
        } else {
            coord = new GeoCoordinate(28.613138, 77.229467);
        }

        return coord;
    }

    /**
     * Parses dd-MMM-yy with English month abbreviations and rewrites the result as yyyy-MM-dd;
     * unparseable input prints the error and returns null.
     */
    public String toApiDateFormat(String oldDate) {
        SimpleDateFormat sdfIn = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String newDate = null;
        try {
            newDate = sdfOut.format(sdfIn.parse(oldDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Builds the detail request from the trip id, the saved device IMEI and the converted start
     * and end dates, passing a null date on unchanged, and sends the result to ResourceObserver.
     */
    public void fetchTripDetails(LastFiveTripDetails lastFiveTripDetails) {

        String tripId = lastFiveTripDetails.getTripID();
        String startTime = toApiDateFormat(lastFiveTripDetails.getTripStartDate());
        String endTime = toApiDateFormat(lastFiveTripDetails.getTripEndDate());
        String msg = "Fetching Trip Detail...";
        showProgressDialog(msg);

        String imeiNumber = AppPrefs.getString("TCU_DEVICE_IMEI", "");

        GetFinishedtripDetailsRequest request = new GetFinishedtripDetailsRequest(tripId, imeiNumber, startTime, endTime);

        MConnectApplication.instance.getAppSession().getTripDetailsLiveData(request).observe(ConsolidateTripFragment.this, new ResourceObserver(this));
    }

    /**
     * Does nothing while a dialog object already exists, so a second call keeps the first message;
     * a new dialog also needs a live activity and an enabled feature, cannot be cancelled with
     * back, and falls back to the please-wait text for a null message.
     */
    public final void showProgressDialog(String message) {

        if (progressDialog == null) {
            if (activity != null && !activity.isFinishing()) {

                if (AppUtils.isFeatureEnabled(activity)) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        //Disable the back button
                        progressDialog.setCancelable(false);
                    }
                    if (message == null) {
                        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait_msg));
                    } else {
                        progressDialog.setMessage(message);
                    }
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Dismisses and forgets the dialog only when it is showing.
     */
    public final void hideProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Handle the trip result.
     *
     * @param tripResult
     */
    public final void handleTripDetailsResult(Resource<FinishedTripSnfResponse> tripResult) {

        // Data is wrapped in a what=1 message for uiHandler; without data the resource message is
        // toasted if the activity is alive, and the progress dialog is hidden in both cases.
        if (tripResult.data != null) {

            Message message = new Message();
            message.obj = tripResult.data;
            message.what = 1;

            uiHandler.sendMessage(message);
            hideProgressDialog();
        } else {

            if (null != activity && !activity.isFinishing()) {
                Toast.makeText(activity, tripResult.message, Toast.LENGTH_SHORT).show();
            }
        }

        hideProgressDialog();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Toggles the group by hand and returns true, so the list's own expand handling is
        // skipped.
        if(tripListView.isGroupExpanded(groupPosition))
        {
            tripListView.collapseGroup(groupPosition);
        }
        else
        {
            tripListView.expandGroup(groupPosition);
        }

        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's default handling.
        return false;
    }

    /**
     * Finds the smallest position and compares the total of all positions with the total of a run
     * of the same length starting there; for example, positions 2, 3, 4 give 9 against 9 and pass,
     * while 2, 4, 5 give 11 against 9 and fail. onClick only calls this with two to ten positions.
     */
    public boolean isConsecutive(ArrayList<Integer> positions) {

        int minPos = Integer.MAX_VALUE;

        for (int index = 0; index < positions.size(); index++) {

            if (positions.get(index) < minPos) {
                minPos = positions.get(index);
            }
        }

        // Sum of a run of consecutive positions starting at minPos
        int maxSum = (2 * minPos + (positions.size() - 1)) * positions.size() / 2;
        int sum = 0;

        for (int index = 0; index < positions.size(); index++) {
            sum += positions.get(index);
        }

        DebugLog.logDebug(TAG, "findIsConsecutive: " + (maxSum == sum));

        if (maxSum == sum) {
            return true;
        }

        return false;
    }

    public final void showDatePicker(Calendar calendar) {

        final Calendar c = calendar;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The picker opens on the calendar's current year, month and day, and its listener
        // receives the same calendar object.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new TripDatePickerListener(this, calendar), year, month, day);
        datePickerDialog.show();
    }

    public final void showTimePicker(Calendar calendar) {

        final Calendar c = calendar;
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The last argument opens the time picker in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimeSetListener(this, calendar), hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * Each of the four label setters formats the calendar's time through AppUtils and writes the
     * result into startDateText.
     */
    public void setDateLabel(Calendar calendar) {

        String formattedDate;

        formattedDate = AppUtils.formatDate(calendar.getTimeInMillis());
        startDateText.setText(formattedDate);
    }

    public void setTimeLabel(Calendar calendar) {

        String formattedTime;

        formattedTime = AppUtils.formatTime12h(calendar.getTimeInMillis());
        startDateText.setText(formattedTime);
    }

    public void setStartDateLabel(Calendar calendar) {

        String formattedStartTime;
        formattedStartTime = AppUtils.formatTime12h(calendar.getTimeInMillis());
        startDateText.setText(formattedStartTime);

    }

    public void setStartDateShortLabel(Calendar calendar) {

        String formattedStartDate;
        formattedStartDate = AppUtils.formatDate(calendar.getTimeInMillis());
        startDateText.setText(formattedStartDate);
    }

    /**
     * Hides the selector and clears the flag, so the next floating-button press opens the range
     * dialog again.
     */
    public static void resetDateSelector(ConsolidateTripFragment obj) {

        obj.dateSelectorVisible = false;
        obj.fabBackground.setVisibility(View.GONE);
        obj.dateSelectorLayout.setVisibility(View.GONE);
    }

    public static void validateAndFetchTrips(ConsolidateTripFragment obj) {

        // The range is rejected when it starts after it ends, starts in the future or ends in the
        // future; otherwise trips are fetched with pickerStatus 1 and both bounds formatted to
        // seconds.
        if (obj.fromCalendar.after(obj.toCalendar) || obj.fromCalendar.after(Calendar.getInstance())) {
            CommonUtils.showToast(obj.activity, R.string.valid_date_range_selection_msg, obj.activity, Toast.LENGTH_SHORT);
        } else if (obj.toCalendar.after(Calendar.getInstance())) {
            CommonUtils.showToast(obj.activity, R.string.valid_date_range_selection_msg, obj.activity, Toast.LENGTH_SHORT);
        } else {

            obj.showProgressDialog(obj.activity.getResources().getString(R.string.loading_trips_msg));
            obj.fetchTrips(1, AppUtils.formatDateTimeSeconds(obj.fromCalendar.getTimeInMillis()), AppUtils.formatDateTimeSeconds(obj.toCalendar.getTimeInMillis()));
        }
    }

    public static void showErrorDialog(ConsolidateTripFragment obj, String message) {

        // At most one error dialog exists at a time, and it is only created while the activity is
        // alive.
        if (obj.errorDialog == null && obj.activity != null && !obj.activity.isFinishing()) {
            obj.errorDialog = DialogFactory.createOneButtonDialog(obj.activity, message, "OK", new ConsolidateDialogClickListener(obj));
            obj.errorDialog.show();
        }
    }

    /**
     * Static accessors let the package's helper listeners and observers read and write this
     * fragment's state; the picked-date getters return the same calendars as the start and end
     * getters.
     */
    public static BaseActivity getActivity(ConsolidateTripFragment f) { return f.activity; }
    public static BaseActivity getHostContext(ConsolidateTripFragment f) { return f.activity; }
    public static Map getMap(ConsolidateTripFragment f) { return f.map; }
    public static GeoCoordinate getLastCoordinate(ConsolidateTripFragment f) { return f.lastCoordinate; }
    public static int getSelectedIndex(ConsolidateTripFragment f) { return f.selectedIndex; }
    public static void setSelectedIndex(ConsolidateTripFragment f, int v) { f.selectedIndex = v; }
    public static ArrayList<LastFiveTripDetails> getTripList(ConsolidateTripFragment f) { return f.tripList; }
    public static ExpandableListView getTripListView(ConsolidateTripFragment f) { return f.tripListView; }
    public static RecentTripsAdapter getTripAdapter(ConsolidateTripFragment f) { return f.tripAdapter; }
    public static void setTripDetails(ConsolidateTripFragment f, LastFiveTripDetails v) { f.selectedTrip = v; }
    public static LastFiveTripDetails getSelectedTrip(ConsolidateTripFragment f) { return f.selectedTrip; }
    public static GetLastFiveTripsResponse getTripsResponse(ConsolidateTripFragment f) { return f.tripsResponse; }
    public static void setTripsResponse(ConsolidateTripFragment f, GetLastFiveTripsResponse v) { f.tripsResponse = v; }
    public static Calendar getStartCalendar(ConsolidateTripFragment f) { return f.startCalendar; }
    public static Calendar getEndCalendar(ConsolidateTripFragment f) { return f.endCalendar; }
    public static Calendar getPickedStartDate(ConsolidateTripFragment f) { return f.startCalendar; }
    public static Calendar getPickedEndDate(ConsolidateTripFragment f) { return f.endCalendar; }
    /** The picked calendar is edited in place, so there is nothing to store. */
    public static void setPickedDate(ConsolidateTripFragment f, Calendar v) { }

}

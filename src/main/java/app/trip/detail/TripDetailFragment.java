/*
 * Shows one finished trip. It reads the trip passed in the fragment arguments, fills a summary
 * card, draws the route on a map and lets the user choose driving-behaviour categories, whose
 * events are drawn as red segments with icon markers. Network calls go through the application
 * session and return LiveData. The consume methods wrap each result in a Message and post it to a
 * Handler on the main looper, tagged with a distinct what code per request. Map state (map,
 * coordinates, markers, routePolylines, clusterLayer) is shared by initMap, plotTripRoute,
 * plotDrivingBehaviour and clearMapObjects. Public static accessors let helper listener and
 * observer classes, which hold the fragment instance, read and change that state.
 */
package app.trip.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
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
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GetDriverInsightRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetFinishedtripDetailsRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetTripAnalyticsRequest;
import com.dalrafen.suzukiconnect.model.gson_response.FinishedTripSnfResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.DrivingInsightResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DismissWithoutCancelListener;
import d.f.a.j.fragment.BaseFragment;
import common.util.CommonUtils;
import app.listeners.BaseActivity;
import app.registry.ClassNames;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public and are also exposed through the static getters and setters near the end, so
 * helper classes outside this one can change any of them at any time. Methods here therefore guard
 * most reads with null checks rather than relying on creation order.
 */
public class TripDetailFragment extends BaseFragment {

    /**
     * Created near the end of onCreateView, after the analytics request is started. LiveData
     * delivers to a lifecycle-bound observer only once the owner is started, which is after this
     * assignment, so the consume methods find it set.
     */
    public Handler handler;
    /**
     * Besides showing the date range, this view is the anchor that showFilterPopup uses to place
     * the filter popup just below it.
     */
    public TextView dateRangeView;
    /**
     * At most one popup is kept. showFilterPopup builds a new one only while this is null, and
     * onDestroyView resets it to null only when it was showing.
     */
    public PopupWindow filterPopup;
    /**
     * Set to true on every showFilterPopup call, even when no popup ends up shown, and back to
     * false only through setFilterClosed.
     */
    public boolean filterOpen = false;
    /**
     * Flat list of the sub-types of every analytics type, in response order. It is built once, on
     * the first showFilterPopup, and reused afterwards, so the selected flags on its items persist
     * between popups.
     */
    public ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes;
    /**
     * In the code shown it is only written, to false, by showFilterPopup.
     */
    public boolean dataPending;
    /**
     * Read from the "trip_data" argument. It stays null when the fragment has no arguments, and
     * then no analytics request is made and initMap binds no summary.
     */
    public LastFiveTripDetails tripDetails;
    /**
     * Host activity cast to BaseActivity in both onAttach and onActivityCreated. Dialogs and
     * toasts check isFinishing on it before use.
     */
    public BaseActivity activity14;
    /**
     * Non-null only while a dialog created by showProgress has not yet been dismissed through
     * dismissProgress.
     */
    public ProgressDialog progressDialog;
    /**
     * Set from outside through setAnalyticsResponse. showFilterPopup, showSummaryPanel and
     * collapseAllGroups read it, and showSummaryPanel does so without a null check.
     */
    public TripAnalyticsResponse analyticsResponse;
    /**
     * Stored through setInsightResponse. This class does not read it itself.
     */
    public DrivingInsightResponse insightResponse;
    /**
     * Rebuilt on every showFilterPopup that gets as far as inflating the popup, so it always wraps
     * the current subTypes list.
     */
    public AnalyticsAdapter filterAdapter;
    /**
     * Its group positions match the indexes of the analytics type array, which collapseAllGroups
     * relies on.
     */
    public ExpandableListView behaviourList;
    public FrameLayout floatingMenu;
    /**
     * Included summary card. Its inner rootLayout is hidden in onCreateView, and bindTripDetails
     * fills its text views.
     */
    public View summaryView;
    /**
     * True after hideSummaryPanel and false after showSummaryPanel. showFilterPopup does nothing
     * else while it is false.
     */
    public boolean summaryHidden;
    public SlidingUpPanelLayout slidingPanel;
    public RelativeLayout sliderLayout;
    
    /**
     * Gets a 20dp bottom padding whenever the slider is shown and zero padding when the slider is
     * hidden.
     */
    public LinearLayout summaryLayout;
    /**
     * Parallel to subTypes by index: each entry is the selected flag of the sub-type at the same
     * position (see collectSelectionStates).
     */
    public ArrayList<Boolean> selectedStates;
    /**
     * Eids of the selected sub-types only, as built by collectSelectedIds.
     */
    public ArrayList<String> selectedIds;
    /**
     * Hidden in onCreateView. Other classes reach it through getCountView.
     */
    public TextView countView;
    /**
     * Car icon marker, placed by plotTripRoute only when the route has exactly one point.
     */
    public MapMarker currentMarker;
    
    /**
     * Null until initMap runs, which may wait on asynchronous map engine start-up, so every
     * map-using method checks it.
     */
    public Map map;
    /**
     * Route points from the last plotTripRoute call. The first point is the recentring target for
     * plotTripRoute and both summary panel toggles.
     */
    public List<GeoCoordinate> coordinates;
    /**
     * Holds only the most recently drawn red segment. plotDrivingBehaviour removes this one
     * directly, while earlier segments stay until clearMapObjects walks routePolylines.
     */
    public MapPolyline highlightPolyline;
    /**
     * Black full-route line. plotTripRoute removes the previous one before drawing a new route of
     * two or more points.
     */
    public MapPolyline tripPolyline;
    public MapView mapView;
    /**
     * Created anew by every initMap call, and removed from the map at the start of
     * plotDrivingBehaviour.
     */
    public ClusterLayer clusterLayer;
    /**
     * Behaviour markers. plotDrivingBehaviour appends to this list without creating it, so it must
     * be set through setMarkers first. clearMapObjects removes these markers and sets the list
     * back to null.
     */
    public List<MapObject> markers;
    /**
     * The start and end markers of the current route. plotTripRoute removes and replaces them on
     * each route of two or more points.
     */
    public List<MapObject> markerObjects;
    /**
     * Every red segment made by drawRoutePolyline. It has the same lifecycle as markers: it is set
     * through setRoutePolylines and cleared and nulled by clearMapObjects.
     */
    public List<MapPolyline> routePolylines;

    /**
     * Passed to MapEngine.init only when the engine is not yet initialised. In that case initMap
     * is not called directly from onCreateView.
     */
    public OnEngineInitListener engineInitListener = new TripDetailMapEngineInitListener(this);
    public SlidingUpPanelLayout.PanelSlideListener panelListener = new PanelStateListener(this);
                
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity is not a BaseActivity. The same cast in
        // onAttach sets the field earlier, before any view is created.
        activity14 = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity14 = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_trip_detail, container, false);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would never be
        // called.
        setHasOptionsMenu(true);
        summaryView = rootView.findViewById(R.id.trip_summary);
        summaryView.findViewById(R.id.rootLayout).setVisibility(View.GONE);
        summaryLayout = (LinearLayout) rootView.findViewById(R.id.trip_summary_layout);
        
        // The panel listener is registered before any data arrives, so it sees every slide from
        // the start.
        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.tripsummary_analytics_slideup_panel);
        slidingPanel.addPanelSlideListener(panelListener);
        slidingPanel.setFadeOnClickListener(new DetailsPanelCollapseListener(this));
        
        sliderLayout = (RelativeLayout) rootView.findViewById(R.id.slider);
        // The analytics request, its progress dialog and the summary depend on a
        // LastFiveTripDetails under the "trip_data" key. Without it the screen shows only the map.
        Bundle args = getArguments();
        if (args != null) {
            tripDetails = (LastFiveTripDetails) args.getSerializable("trip_data");
            if (tripDetails != null) {
                String tripID = tripDetails.getTripID();
                // An empty string is sent when no mapping id has been stored.
                String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
                // The dialog opened here is closed by consumeTripAnalytics in both the success
                // branch and the error branch.
                showProgress("Fetching Trip Detail...");
                String startDate = AppUtils.reformatDate(tripDetails.getTripStartDate());
                String endDate = AppUtils.reformatDate(tripDetails.getTripEndDate());
                // The end date, extended to the last second of its day, is passed before the start
                // date, extended to midnight. For a reformatted date D the two values are "D
                // 23:59:59" and "D 00:00:00". Keep this argument order if the request constructor
                // is changed.
                GetTripAnalyticsRequest request = new GetTripAnalyticsRequest(tripID, vehicleUserMapId, CommonUtils.concatStrings(endDate, " 23:59:59"), CommonUtils.concatStrings(startDate, " 00:00:00"), 0);
                // Observing with the fragment as lifecycle owner means LiveData stops delivering,
                // and drops the observer, once the fragment is destroyed.
                application.getAppSession().getTripAnalytics(request).observe(this, new TrajectoryObserver(this));
            }
        }
        // Bound to the main looper, so whatever handles the posted results runs on the UI thread,
        // whichever thread sent them.
        handler = new TripDetailsHandler(this, Looper.getMainLooper());


        mapView = (MapView) rootView.findViewById(R.id.map);
        // The engine is process-wide. If it is already running, the map is built right away.
        // Otherwise map stays null until initialisation finishes through engineInitListener.
        if (!MapEngine.isInitialized()) {
            MapEngine.getInstance().init(MConnectApplication.getHereContext(), engineInitListener);
        } else {
            initMap();
        }


        dateRangeView = (TextView) rootView.findViewById(R.id.trip_sDate_eDate_TV);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity14.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

/**********************  FAB DEFINATION START*******************************************************/
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        // The count badge starts hidden. Other classes reach it through getCountView.
        countView.setVisibility(View.GONE);

        floatingMenu = (FrameLayout) rootView.findViewById(R.id.floating_menu);

        FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new DetailsToggleClickListener(this));
        
        CheckBox zoomButton = (CheckBox) rootView.findViewById(R.id.zoom_button);
        zoomButton.setOnCheckedChangeListener(new DetailsCheckedChangeListener(this));

        behaviourList = (ExpandableListView) rootView.findViewById(R.id.behaviour_list_group);
        // Expanding any group of the behaviour list goes to the listener created here, which holds
        // this fragment.
        behaviourList.setOnGroupExpandListener(new EmptyGroupExpandListener(this));
/**********************  FAB DEFINATION END*******************************************************/

        return rootView;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Shows the alert item and hides the information item, then hides the GSM signal item. The
        // consolidate-trip item is hidden below, so the branch for it in onOptionsItemSelected
        // only runs if something else makes it visible.
        CommonUtils.setMenuItemsVisible(menu,R.id.action_alert,true, R.id.action_information, false);
        CommonUtils.setMenuItemsVisible(menu,R.id.action_gsm_signal,false, R.id.action_information, false);
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);

    }

    @Override
    public void onDestroyView() {
        // Cleanup runs after super. It dismisses the filter popup, closes any progress dialog and
        // takes behaviour markers and segments off the map, so none of them outlive the view.
        super.onDestroyView();
        // A popup that exists but is not showing keeps its reference here, and showFilterPopup
        // then will not build another one.
        if(filterPopup != null && filterPopup.isShowing()){
            filterPopup.dismiss();
            filterPopup = null;
        }
        dismissProgress();
        clearMapObjects();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DebugLog.logDebug("ContentValues","menu clicked");
        int id = item.getItemId();
        // Swaps the host screen for a new ConsolidateTripFragment through fields on the activity.
        // The screen name must be set before replaceScreen reads it.
        if (id == R.id.action_consolidate_trip) {
            activity14.requestedScreenName = ClassNames.bookingFragmentName;
            activity14.currentFragment = new ConsolidateTripFragment();
            activity14.replaceScreen();
        }
        // Returning false, even for the handled item, lets the menu event continue to other
        // handlers.
        return false;
    }

    @Override
    public void onPause() {
        // The engine and the map view are paused before super.onPause. mapView can be null here
        // only if the view was never created.
        DebugLog.logDebug("ContentValues", "onPause");

        // Pause the MapEngine
        MapEngine.getInstance().onPause();

        // Pause MapView rendering
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then map view rendering resumes, then the engine. mapView is
        // not null-checked because onCreateView, which sets it, always runs before onResume.
        DebugLog.logDebug("ContentValues", "onResume");
        super.onResume();
        // Resume MapView rendering
        mapView.onResume();

        // Resume the MapEngine.
        MapEngine.getInstance().onResume();

    }


    /**
     * Builds a finished-trip request from the trip id, the stored device IMEI (empty if none is
     * stored) and the two dates converted by formatDate. A date that fails to parse becomes null
     * in the request instead of stopping the call.
     */
    public void fetchFinishedTrip(LastFiveTripDetails tripDetails) {
        String tripID = tripDetails.getTripID();
        String startDate = formatDate(tripDetails.getTripStartDate());
        String endDate = formatDate(tripDetails.getTripEndDate());
        String deviceImei = AppPrefs.getString("TCU_DEVICE_IMEI","");
        // Opened before the request and closed in consumeFinishedTrip.
        showProgress("Fetching Trip Detail...");

        GetFinishedtripDetailsRequest request = new GetFinishedtripDetailsRequest(tripID, deviceImei,startDate, endDate);
        application.getAppSession().getTripDetailsLiveData(request).observe(this, new TripSummaryObserver(this));
    }

    /**
     * Success is decided by data alone: non-null data is posted to the handler with what code 1.
     * Otherwise the resource message is toasted if the activity is still alive. The progress
     * dialog is dismissed in both branches.
     */
    public final void consumeFinishedTrip(Resource<FinishedTripSnfResponse> resource) {
        if (resource.data != null) {
            Message msg = new Message();
            msg.obj = resource.data;
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            if (activity14 != null && !activity14.isFinishing())
                Toast.makeText(activity14, resource.message, Toast.LENGTH_SHORT).show();
        }
        dismissProgress();
    }

    /**
     * Same shape as consumeFinishedTrip, with what code 2, for the analytics result that
     * onCreateView requests.
     */
    public final void consumeTripAnalytics(Resource<TripAnalyticsResponse> resource) {
        if (resource.data != null) {
            Message msg = new Message();
            msg.obj = resource.data;
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            if (activity14 != null && !activity14.isFinishing())
                Toast.makeText(activity14, resource.message, Toast.LENGTH_SHORT).show();
        }
        dismissProgress();
    }

    /**
     * Same shape again, with what code 212, for the result of requestDriverInsight. The whole
     * resource is logged first.
     */
    public final void consumeDriverInsight(Resource<DrivingInsightResponse> resource) {
        CommonUtils.logValue("consumeDriverInsightResponse :",resource,"ContentValues");
        if (resource.data != null) {
            Message msg = new Message();
            msg.obj = resource.data;
            msg.what = 212;
            handler.sendMessage(msg);
        } else {
            if (activity14 != null && !activity14.isFinishing())
                Toast.makeText(activity14, resource.message, Toast.LENGTH_SHORT).show();
        }
        dismissProgress();
    }

    /**
     * Converts a day-month-year string with a three-letter English month and a two-digit year into
     * the four-digit year-month-day form. It returns null if parsing fails. Locale.ENGLISH lets
     * the month names parse whatever the device language is. SimpleDateFormat resolves a two-digit
     * year to within 80 years before and 20 years after the current time.
     */
    public String formatDate(String sDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);
        SimpleDateFormat outputFormate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dt;
        String startDate = null;
        try {
            dt = format.parse(sDate);
            startDate = outputFormate.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Does nothing while a dialog object already exists or the activity is gone or finishing, so
     * overlapping requests share one dialog and keep the first message. A null message falls back
     * to the please-wait string. The dialog cannot be cancelled by the user, so only
     * dismissProgress closes it.
     */
    public final void showProgress(String message) {
        if (progressDialog == null) {
            if (activity14 != null && !activity14.isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity14);
                    progressDialog.setCancelable(false);
                }
                if (message == null) {
                    progressDialog.setMessage(activity14.getResources().getString(R.string.please_wait_msg));
                } else {
                    progressDialog.setMessage(message);
                }
                progressDialog.show();
            }
        }
    }

    /**
     * Clears the field only when the dialog was showing. After that the next showProgress builds a
     * fresh dialog with its own message.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Fills the summary card from the trip. Each numeric field is a string parsed with
     * Double.parseDouble, rounded to one decimal place by AppUtils.roundToScale and put into a
     * unit format string. A null field puts an empty string into the same format, so the unit
     * label stays. A non-numeric string throws NumberFormatException.
     */
    public final void bindTripDetails(LastFiveTripDetails details) {
        TextView tvTripDate = (TextView)summaryView.findViewById( R.id.tv_trip_date);
        tvTripDate.setVisibility(View.VISIBLE);
        tvTripDate.setText(details.getTripStartDate());
        TextView textView = (TextView) summaryView.findViewById(R.id.tv_start_trip_address);
        if (details.getTRIP_START_LOCATION() != null) {
            textView.setText(details.getTRIP_START_LOCATION());
        } else {
            textView.setText("");
        }
        // Start and end show date and time joined by " | ". A null part prints as "null" through
        // string concatenation.
        String startDate = details.getTripStartDate() + " | " + details.getTripStartTime();
        TextView tvStartDate = (TextView) summaryView.findViewById(R.id.tv_start_trip_date_time);
        tvStartDate.setText(startDate);

        String endDate = details.getTripEndDate() + " | " + details.getTripEndTime();
        TextView tvEndDate = (TextView) summaryView.findViewById(R.id.tv_end_trip_date_time);
        tvEndDate.setText(endDate);
        TextView tvEndLocation = (TextView) summaryView.findViewById(R.id.tv_end_trip_address);
        tvEndLocation.setText(details.getTRIP_END_LOCATION());
        TextView tvEcoDrive = (TextView) summaryView.findViewById( R.id.tv_fuel_economy);
        if (details.getTRIP_FE_NCNG() != null) {
            double fen_cng =  Double.parseDouble(details.getTRIP_FE_NCNG());
            String FE_CNG = String.valueOf(AppUtils.roundToScale(fen_cng, 1));
            String value = String.format(activity14.getResources().getString(R.string.km_ltr_with_value), FE_CNG);
            tvEcoDrive.setText(value);
        } else {
            String value = String.format(activity14.getResources().getString(R.string.km_ltr_with_value), "");
            tvEcoDrive.setText(value);
        }
        TextView tvDistanceTravelled = (TextView) summaryView.findViewById(R.id.tv_distance_traveled);
        TextView textSpeed = (TextView) summaryView.findViewById(R.id.tv_speed_per_hour);
        textSpeed.setVisibility(View.VISIBLE);
        if (details.getSpeed() != null) {
            double doubleSpeed =  Double.parseDouble(details.getSpeed());
            String speed = String.valueOf(AppUtils.roundToScale(doubleSpeed, 1));
            String value = String.format(activity14.getResources().getString(R.string.km_hr_with_value), speed);
            textSpeed.setText(value);
        } else {
            String value = String.format(activity14.getResources().getString(R.string.km_hr_with_value), "");
            textSpeed.setText(value);
        }

        if (details.getTRIP_TOTAL_DIST() != null) {
            double distance = Double.parseDouble(details.getTRIP_TOTAL_DIST());
            String value = String.valueOf(AppUtils.roundToScale(distance, 1));
            value = String.format(activity14.getResources().getString(R.string.km_with_value), value);
            tvDistanceTravelled.setText(value);
        } else {
            String value = String.format(activity14.getResources().getString(R.string.km_with_value), "");
            tvDistanceTravelled.setText(value);
        }
        DonutProgress donutProgress = (DonutProgress) summaryView.findViewById(R.id.donut_progress);
        ImageView noScoreMessageIcon = (ImageView) summaryView.findViewById(R.id.donut_no_score);
        // The score string picks the view. A value above zero shows the donut with that text and
        // progress. Exactly -1 shows the no-score icon and exactly -2 the calculating icon, hiding
        // the donut in both cases. Zero, other negatives or a null score leave both views as they
        // already were.
        if (details.getTrip_dbeh() != null) {
            float score = Float.parseFloat(details.getTrip_dbeh());
            if (score > 0.0) {
                noScoreMessageIcon.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setText(details.getTrip_dbeh());
                donutProgress.setProgress(score);
            } else if (score == -1){
                noScoreMessageIcon.setImageDrawable(activity14.getResources().getDrawable(R.drawable.no_score));
                noScoreMessageIcon.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.GONE);
            } else if (score == -2){
                noScoreMessageIcon.setImageDrawable(activity14.getResources().getDrawable(R.drawable.score_calculating));
                noScoreMessageIcon.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Builds a new Map each time it is called, either directly from onCreateView or again through
     * refreshMap. Objects added to an earlier map are not moved to the new one. It centres on the
     * stored coordinate, sets zoom 11, binds the summary when a trip is known and creates a new
     * cluster layer.
     */
    public final void initMap() {
        // Create a map and assign it to the map view
        map = new Map();
        mapView.setMap(map);

        // Set projection mode to Mercator projection
        map.setProjectionMode(Map.Projection.MERCATOR);

        // Center on the last stored coordinate, falling back to the default one
        String latitude = AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
        // Stored values that are present but not numeric make Double.parseDouble throw. Only null
        // or empty strings take the fallback branch below.
        String longitude = AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));
        map.setCenter(latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty()
                        ? new GeoCoordinate(Double.parseDouble(latitude), Double.parseDouble(longitude))
                        : new GeoCoordinate(28.613138, 77.229467),
                Map.Animation.NONE);

        // Zoom is a float on the map's zoom scale. Larger values show a smaller area.
        map.setZoomLevel(11f);
        if (tripDetails != null)
            bindTripDetails(tripDetails);
        
        clusterLayer = new ClusterLayer();
        MapMarker mapMarker1 = new MapMarker();
        MapMarker mapMarker2 = new MapMarker();
        // The car icon marker is kept in a field for plotTripRoute. An icon that fails to load
        // only prints the IOException, and the marker keeps an empty Image.
        currentMarker = new MapMarker();
        Image image1 = new Image();
        Image image2 = new Image();
        Image carIcon = new Image();
        try {
            image1.setImageResource(R.drawable.green_marker);
            image2.setImageResource(R.drawable.green_marker);
            carIcon.setImageResource(R.drawable.car_marker);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker2.setIcon(image1);
        mapMarker1.setIcon(image2);
        currentMarker.setIcon(carIcon);

        mapMarker1.setTitle("Vehicle Marker");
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
     * Turns pairs of latitude and longitude (index 0 then index 1 of each inner list) into
     * coordinates and draws them. One point places the car marker there. Two or more points
     * replace the route line and its start and end markers. For three points p0, p1 and p2, the
     * green marker goes on p0, the red one on p2 and a black line through all three.
     */
    public final void plotTripRoute(ArrayList<ArrayList<Double>> coord) {

        // Replaced even when nothing is drawn, so the panel toggles recentre on the latest route.
        coordinates = new ArrayList<>();

        if (coord != null) {
            for (int i = 0; i < coord.size(); i++) {
                // Each inner list must have at least two entries. A shorter list throws
                // IndexOutOfBoundsException.
                GeoCoordinate geoCoordinate = new GeoCoordinate(coord.get(i).get(0), coord.get(i).get(1));
                coordinates.add(geoCoordinate);
            }
            if (coordinates != null) {
                if (coordinates == null || coordinates.size() <= 1) {
                    if (coordinates != null && coordinates.size() > 0) {
                        currentMarker.setCoordinate(coordinates.get(0));
                        if (map != null) {
                            map.addMapObject(currentMarker);
                            map.setCenter(coordinates.get(0), Map.Animation.LINEAR);
                        }
                    }
                } else if (map != null) {
                    // The old route line and the old start and end markers are removed before new
                    // ones are added, so repeated calls never stack routes.
                    map.removeMapObject(tripPolyline);
                    map.setCenter(coordinates.get(0), Map.Animation.LINEAR);
                    if (markerObjects != null && map != null) {
                        map.removeMapObjects(markerObjects);
                        markerObjects.clear();
                    }
                    Image imageStart = new Image();
                    Image imageEnd = new Image();
                    try {
                        imageStart.setImageResource(R.drawable.green_marker);
                        imageEnd.setImageResource(R.drawable.red_marker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    GeoCoordinate startGeoCoordinates = new GeoCoordinate(coordinates.get(0).getLatitude(), coordinates.get(0).getLongitude());
                    MapMarker tripStartMarker = new MapMarker(startGeoCoordinates, imageStart);
                    GeoCoordinate endGeoCoordinates = new GeoCoordinate(coordinates.get(coordinates.size() - 1).getLatitude(),
                            coordinates.get(coordinates.size() - 1).getLongitude());
                    MapMarker tripEndMarker = new MapMarker(endGeoCoordinates, imageEnd);
                    // A new list each time, which clearMapObjects does not touch. These markers
                    // are replaced only by the next multi-point route.
                    markerObjects = new ArrayList<>(2);
                    markerObjects.add(tripStartMarker);
                    markerObjects.add(tripEndMarker);
                    if (map != null) {
                        map.addMapObjects(markerObjects);
                        map.setCenter(startGeoCoordinates, Map.Animation.LINEAR);
                    }

                    GeoPolyline geoPolyline = new GeoPolyline(coordinates);
                    tripPolyline = new MapPolyline(geoPolyline);
                    tripPolyline.setLineColor(Color.BLACK);
                    // Width 10, below the width 14 used for the red behaviour segments.
                    tripPolyline.setLineWidth(10);
                    map.addMapObject(tripPolyline);

                }
            } else {
                Toast.makeText(activity14, "No data to plot",Toast.LENGTH_SHORT).show();
            }
        } else {
            // Shown only for a null list. An empty list shows nothing and leaves coordinates
            // empty.
            Toast.makeText(activity14, "No data to plot",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws one red segment when at least two points are given and the map exists, and records it
     * in routePolylines so clearMapObjects can remove it. routePolylines must have been set, or
     * the add throws NullPointerException.
     */
    public final void drawRoutePolyline(List<GeoCoordinate> geoCoordinates) {
        if (geoCoordinates != null && geoCoordinates.size() > 1 && map!= null) {
            GeoPolyline geoPolyline = new GeoPolyline(geoCoordinates);
            // Overwritten on each call, so this field points only at the newest segment.
            highlightPolyline = new MapPolyline(geoPolyline);
            routePolylines.add(highlightPolyline);
            highlightPolyline.setLineColor(Color.RED);
            highlightPolyline.setLineWidth(14);
            map.addMapObject(highlightPolyline);
        }
    }

    /**
     * Removes behaviour markers and red segments from the map when it exists, then nulls both
     * lists. Callers must supply new lists through setMarkers and setRoutePolylines before the
     * next plotDrivingBehaviour. The route line, the start and end markers, currentMarker and the
     * cluster layer are left alone.
     */
    public final void clearMapObjects() {

        if (markers != null) {
            if (map != null) {
                map.removeMapObjects(markers);
            }
            markers.clear();
            markers = null;
        }

        if (routePolylines != null) {
            for (int i = 0; i < routePolylines.size(); i++) {
                if (map != null) {
                    map.removeMapObject(routePolylines.get(i));
                }
            }
            routePolylines.clear();
            routePolylines = null;
        }

    }
    
    /**
     * Returns a new marker with the bt icon and no coordinate yet. The "BT" case of
     * plotDrivingBehaviour sets a coordinate and stores it. An icon that fails to load only prints
     * the IOException, and the marker keeps an empty Image. Each call makes a separate marker
     * object.
     */
    public final MapMarker createBtMarker() {
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.bt_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);
        return mapMarker;
    }

    /**
     * Same construction with the fb icon, used by the "FB" case.
     */
    public final MapMarker createFbMarker() {
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.fb_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);
        return mapMarker;
    }

    /**
     * Same construction with the fd icon, used by the "FD" case.
     */
    public final MapMarker createFdMarker() {
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.fd_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);
        return mapMarker;
    }

    /**
     * Same construction with the fs icon, used by the "FS" case.
     */
    public final MapMarker createFsMarker() {
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.fs_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);
        return mapMarker;
    }

    /**
     * Same construction with the fa icon, used by the "FA" case.
     */
    public final MapMarker createFaMarker(){
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.fa_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);
        return mapMarker;
    }

    /**
     * Same construction with the at icon, used by the "AT" case.
     */
    public final MapMarker createAtMarker(){
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.at_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);
        return mapMarker;
    }

    /**
     * Same construction with the sa icon, used by the "SA" case.
     */
    public final MapMarker createSaMarker(){
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.sa_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);

        return mapMarker;
    }

    /**
     * Same construction with the sb icon, used by the "SB" case.
     */
    public final MapMarker createSbMarker(){
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.sb_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);

        return mapMarker;
    }

    /**
     * Same construction with the os icon, used by the "OS" case.
     */
    public final MapMarker createOsMarker(){
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.os_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);

        return mapMarker;
    }
    
    /**
     * Same construction with the st icon, used by the "ST" case.
     */
    public final MapMarker createStMarker(){
        MapMarker mapMarker = new MapMarker();
        Image image = new Image();
        try {
            image.setImageResource(R.drawable.st_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mapMarker.setIcon(image);

        return mapMarker;
    }
    
    /**
     * A null response, null data or null type array changes nothing. A non-empty type array fills
     * the expandable list and shows the slider with a 20dp bottom padding. An empty array hides
     * the slider, removes the padding and, if the activity is still alive, opens a one-button
     * dialog with the no-behaviour message.
     */
    public final void populateBehaviourList(TripAnalyticsResponse response) {
        if (response != null && response.getAnalyticsData() != null && response.getAnalyticsData().getAnalyticsType() != null) {
            if (response.getAnalyticsData().getAnalyticsType().length > 0) {
                BehaviourListAdapter behaviourListAdapter = new BehaviourListAdapter(activity14, response.getAnalyticsData().getAnalyticsType());
                behaviourList.setAdapter(behaviourListAdapter);
                sliderLayout.setVisibility(View.VISIBLE);
                summaryLayout.setPadding(0,0,0, (int) activity14.getResources().getDimension(R.dimen.standard_20dp));
            } else {
                sliderLayout.setVisibility(View.GONE);
                summaryLayout.setPadding(0,0,0,0);
                if (activity14 != null && !activity14.isFinishing()) {
                    String sMsg = activity14.getResources().getString(R.string.no_driving_behaviour_to_plot);
                    final Dialog commonDialog = new Dialog(activity14);
                    if (commonDialog.getWindow() != null)
                        CommonUtils.applyWindowFlags(0, commonDialog.getWindow(), commonDialog, 1);
                    commonDialog.setContentView(R.layout.dialog_one_button);
                    TextView title = (TextView) commonDialog.findViewById(R.id.dialog_one_title);
                    TextView dialogMessage = (TextView) commonDialog.findViewById(R.id.dialog_one_msg);
                    TextView buttonFunction = (TextView) commonDialog.findViewById(R.id.dialog_one_btn);
                    title.setVisibility(View.GONE);
                    dialogMessage.setText(sMsg);
                    buttonFunction.setText(activity14.getResources().getString(R.string.button_ok_caps));
                    // The OK button closes the dialog through a listener from the dialog helpers,
                    // which the one-button layout needs because it has no built-in action.
                    buttonFunction.setOnClickListener(new DismissWithoutCancelListener(commonDialog));
                    commonDialog.show();
                }
            }
        }
    }


/*************************************************STATIC METHOD************************************************************************************************/

    public static SlidingUpPanelLayout getSlidingPanel(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.slidingPanel;
    }

    public static boolean isFilterOpen(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.filterOpen;
    }

    public static void resetMapObjects(TripDetailFragment tripDetailFragment) {
        tripDetailFragment.clearMapObjects();
    }

    /**
     * Requires tripDetails to be set, or it throws NullPointerException on getTripID. The selected
     * codes go into the request as given. The progress dialog opened here is closed by
     * consumeDriverInsight.
     */
    public static void requestDriverInsight(TripDetailFragment tripDetailFragment, ArrayList selectedCodes) {
        String vehicleUserMapId = AppPrefs.getString("VEHICLE_USER_MAP_ID", "");
        String tripID = tripDetailFragment.tripDetails.getTripID();
        tripDetailFragment.showProgress(tripDetailFragment.activity14.getResources().getString(R.string.fetching_driving_insight_text));
        GetDriverInsightRequest request = new GetDriverInsightRequest(vehicleUserMapId, tripID, selectedCodes);
        tripDetailFragment.application.getAppSession().getDriverInsight(request).observe(tripDetailFragment, new DriverInsightObserver(tripDetailFragment));
    }

    public static ArrayList getSelectedStates(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.selectedStates;
    }

    public static AnalyticsAdapter getFilterAdapter(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.filterAdapter;
    }

    public static ArrayList getSelectedIds(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.selectedIds;
    }

    public static BaseActivity getTripActivity(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.activity14;
    }

    public static ArrayList getSubTypes(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.subTypes;
    }

    public static void plotTripRoute(TripDetailFragment tripDetailFragment, ArrayList<ArrayList<Double>> coord) {
        tripDetailFragment.plotTripRoute(coord);
    }

    /**
     * Works only while the summary is hidden. It flattens the analytics sub-types once: types with
     * 3 and 2 elements give a subTypes list of 5, in that order. It then builds the filter grid
     * and, only if no popup is held, creates one under the date range view.
     */
    public static void showFilterPopup(final TripDetailFragment tripDetailFragment) {
        tripDetailFragment.filterOpen = true;
        if (tripDetailFragment.summaryHidden) {
            tripDetailFragment.dataPending = false;
            TripAnalyticsResponse analyticsResponse = tripDetailFragment.analyticsResponse;
            if (analyticsResponse != null && analyticsResponse.getAnalyticsData() != null
                    && tripDetailFragment.analyticsResponse.getAnalyticsData().getAnalyticsType() != null) {
                TripAnalyticsResponse.AnalyticsData.AnalyticsType[] analyticsTypes = tripDetailFragment.analyticsResponse.getAnalyticsData().getAnalyticsType();
                if (tripDetailFragment.subTypes == null) {
                    tripDetailFragment.subTypes = new ArrayList<>();
                    for (TripAnalyticsResponse.AnalyticsData.AnalyticsType analyticsType : analyticsTypes) {
                        TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType[] subType = analyticsType.getElement();
                        Collections.addAll(tripDetailFragment.subTypes, subType);
                    }
                }
                if (tripDetailFragment.subTypes.size() > 0) {
                    LayoutInflater layoutInflater = (LayoutInflater) tripDetailFragment.activity14.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent because the view becomes the content of a
                    // PopupWindow rather than part of the layout.
                    View popUpView = layoutInflater.inflate(R.layout.map_filter_layout, null); // inflating popup layout
                    popUpView.findViewById(R.id.cancelFilterBtn).setOnClickListener(new DismissClickListener(tripDetailFragment));
                    popUpView.findViewById(R.id.okFilterBtn).setOnClickListener(new NegativeBehaviourOkListener(tripDetailFragment));
                    GridView filterGrid = (GridView) popUpView.findViewById(R.id.map_filter_grid_view);
                    tripDetailFragment.filterAdapter = new AnalyticsAdapter(tripDetailFragment.activity14, tripDetailFragment.subTypes);
                    filterGrid.setAdapter(tripDetailFragment.filterAdapter);
                    if (tripDetailFragment.filterPopup == null) {
                        if (!tripDetailFragment.activity14.isFinishing()) {
                            tripDetailFragment.filterPopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tripDetailFragment.filterPopup.setElevation(5.0f);
                            tripDetailFragment.filterPopup.setOnDismissListener(new FilterDismissListener(tripDetailFragment));
                            int[] coOrdinatesAr = new int[2];
                            // The vertical offset is the view's screen top plus its height, so the
                            // popup's top edge meets the view's bottom edge. A view at y 200 with
                            // height 48 gives an offset of 248.
                            tripDetailFragment.dateRangeView.getLocationOnScreen(coOrdinatesAr);
                            float y = coOrdinatesAr[1];
                            float totalHeight = tripDetailFragment.dateRangeView.getHeight() + y;
                            // Neither focusable nor outside-touchable, so touches outside pass
                            // through to the map and do not dismiss the popup. It closes through
                            // its buttons or through onDestroyView.
                            tripDetailFragment.filterPopup.setOutsideTouchable(false);
                            tripDetailFragment.filterPopup.setFocusable(false);
                            tripDetailFragment.filterPopup.showAtLocation(tripDetailFragment.dateRangeView, Gravity.TOP, 0, (int) totalHeight);
                            tripDetailFragment.filterPopup.showAsDropDown(tripDetailFragment.dateRangeView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the map through initMap, with a new Map, centre, zoom and cluster layer. Objects
     * whose references are still held in lists here belong to the old map.
     */
    public static void refreshMap(TripDetailFragment tripDetailFragment) {
        tripDetailFragment.initMap();
    }

    /**
     * Hides the card, the slider and the list and drops the padding. It also sets summaryHidden,
     * which showFilterPopup requires, and recentres on the first route point if there is one.
     */
    public static void hideSummaryPanel(TripDetailFragment tripDetailFragment) {
        tripDetailFragment.summaryView.setVisibility(View.GONE);
        tripDetailFragment.sliderLayout.setVisibility( View.GONE);
        tripDetailFragment.behaviourList.setVisibility(View.GONE);
        tripDetailFragment.summaryLayout.setPadding(0,0,0,0);
        tripDetailFragment.summaryHidden = true;
        if (tripDetailFragment.coordinates != null && tripDetailFragment.coordinates.size() > 0 && tripDetailFragment.map != null) {
            tripDetailFragment.map.setCenter(tripDetailFragment.coordinates.get(0), Map.Animation.LINEAR);
        }
    }

    /**
     * Requires analyticsResponse and its data to be set, because the type array length is read
     * without null checks. The slider and list come back only when there is at least one type, yet
     * the 20dp padding is always restored.
     */
    public static void showSummaryPanel(TripDetailFragment tripDetailFragment) {
        tripDetailFragment.summaryView.setVisibility(View.VISIBLE);
        if(tripDetailFragment.analyticsResponse.getAnalyticsData().getAnalyticsType().length > 0) {
            tripDetailFragment.sliderLayout.setVisibility(View.VISIBLE);
            tripDetailFragment.behaviourList.setVisibility(View.VISIBLE);
        }
        tripDetailFragment.summaryLayout.setPadding(0,0,0, (int) tripDetailFragment.activity14.getResources().getDimension(R.dimen.standard_20dp));
        tripDetailFragment.summaryHidden = false;
        if (tripDetailFragment.coordinates != null && tripDetailFragment.coordinates.size() > 0 && tripDetailFragment.map != null) {
            tripDetailFragment.map.setCenter(tripDetailFragment.coordinates.get(0), Map.Animation.LINEAR);
        }
    }

    public static void setFilterClosed(TripDetailFragment tripDetailFragment) {
        tripDetailFragment.filterOpen = false;
    }

    /**
     * Group index i matches analytics type i, so looping to the array length covers every group.
     * Collapsing happens before the scroll to the top, so the position-0 target is measured
     * against the collapsed list.
     */
    public static void collapseAllGroups(TripDetailFragment tripDetailFragment) {
        if (tripDetailFragment.analyticsResponse != null) {
            TripAnalyticsResponse.AnalyticsData.AnalyticsType[] analyticsTypes = tripDetailFragment.analyticsResponse.getAnalyticsData().getAnalyticsType();
            if (analyticsTypes != null) {
                for (int i = 0; i < analyticsTypes.length; i++) {
                    if (tripDetailFragment.behaviourList.isGroupExpanded(i)) {
                        tripDetailFragment.behaviourList.collapseGroup(i);
                    }
                }
                tripDetailFragment.behaviourList.smoothScrollToPosition(0);
            }
        }
    }

    public static FrameLayout getFloatingMenu(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.floatingMenu;
    }

    public static TextView getCountView(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.countView;
    }

    public static PopupWindow getFilterPopup(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.filterPopup;
    }

    /**
     * Each setter here returns the value it stored, so a caller can assign and use the value in
     * one expression.
     */
    public static PopupWindow setFilterPopup(TripDetailFragment tripDetailFragment, PopupWindow popupWindow) {
        tripDetailFragment.filterPopup = popupWindow;
        return popupWindow;
    }

    public static TripAnalyticsResponse getAnalyticsResponse(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.analyticsResponse;
    }

    public static DrivingInsightResponse getInsightResponse(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.insightResponse;
    }

    public static LastFiveTripDetails getTripDetails(TripDetailFragment tripDetailFragment) {
        return tripDetailFragment.tripDetails;
    }

    /**
     * Must be called with a mutable list before plotDrivingBehaviour, since both drawing and
     * marker storage append to these lists.
     */
    public static List setMarkers(TripDetailFragment tripDetailFragment, List markers) {
        tripDetailFragment.markers = markers;
        return markers;
    }

    public static List setRoutePolylines(TripDetailFragment tripDetailFragment, List routePolylines) {
        tripDetailFragment.routePolylines = routePolylines;
        return routePolylines;
    }

    public static void bindTripDetails(TripDetailFragment tripDetailFragment, LastFiveTripDetails details) {
        tripDetailFragment.bindTripDetails(details);
    }

    public static TripAnalyticsResponse setAnalyticsResponse(TripDetailFragment tripDetailFragment, TripAnalyticsResponse response) {
        tripDetailFragment.analyticsResponse = response;
        return response;
    }

    public static ArrayList setSelectedIds(TripDetailFragment tripDetailFragment, ArrayList arrayList) {
        tripDetailFragment.selectedIds = arrayList;
        return arrayList;
    }

    public static void populateBehaviourList(TripDetailFragment tripDetailFragment, TripAnalyticsResponse response) {
        tripDetailFragment.populateBehaviourList(response);
    }

    public static DrivingInsightResponse setInsightResponse(TripDetailFragment tripDetailFragment, DrivingInsightResponse insightResponse) {
        tripDetailFragment.insightResponse = insightResponse;
        return insightResponse;
    }

    public static ArrayList setSelectedStates(TripDetailFragment tripDetailFragment, ArrayList arrayList) {
        tripDetailFragment.selectedStates = arrayList;
        return arrayList;
    }

    /**
     * The static delegates from here to restoreSelection pass straight through to the instance
     * methods of the same name. They let helper classes that hold the fragment reach them.
     */
    public static ArrayList collectSelectionStates(TripDetailFragment tripDetailFragment, ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes) {
        return tripDetailFragment.collectSelectionStates(subTypes);
    }

    public static ArrayList collectSelectedIds(TripDetailFragment tripDetailFragment, ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes) {
        return tripDetailFragment.collectSelectedIds(subTypes);
    }

    public static void consumeFinishedTrip(TripDetailFragment tripDetailFragment, Resource<FinishedTripSnfResponse> response) {
        tripDetailFragment.consumeFinishedTrip(response);
    }

    public static void consumeTripAnalytics(TripDetailFragment tripDetailFragment, Resource<TripAnalyticsResponse> response) {
        tripDetailFragment.consumeTripAnalytics(response);
    }

    public static void consumeDriverInsight(TripDetailFragment tripDetailFragment, Resource<DrivingInsightResponse> response) {
        tripDetailFragment.consumeDriverInsight(response);
    }

    public static void restoreSelection(TripDetailFragment tripDetailFragment, ArrayList selectedStates, ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes) {
        tripDetailFragment.restoreSelection(selectedStates, subTypes);
    }

    /**
     * First removes the last red segment and the cluster layer. For each checked code it then
     * reads that code's event array from the insight response and, for every event, draws a red
     * segment from start to end and places the matching icon at the end point. Unknown codes are
     * skipped. A null code list skips drawing and the progress dialog.
     */
    public static void plotDrivingBehaviour(TripDetailFragment tripDetailFragment, ArrayList checkedCodes, DrivingInsightResponse parameters) {
        if (tripDetailFragment.highlightPolyline != null && tripDetailFragment.map != null) {
            tripDetailFragment.map.removeMapObject(tripDetailFragment.highlightPolyline);
        }
        if(tripDetailFragment.clusterLayer != null && tripDetailFragment.map != null){
            tripDetailFragment.map.removeClusterLayer(tripDetailFragment.clusterLayer);
        }
        if (checkedCodes != null) {
            // Codes are matched by exact string in the switch, so a list holding non-String values
            // throws ClassCastException at the cast below.
            tripDetailFragment.showProgress(tripDetailFragment.activity14.getResources().getString(R.string.negative_driving_behavior_plot_data_txt));
            for (int i = 0; i < checkedCodes.size(); i++) {
                String key = (String) checkedCodes.get(i);
                switch (key) {
                    case "FA":
                        // parameters, its user and that user's data must all be non-null once a
                        // code is checked. Only the event array itself is null-checked.
                        DrivingInsightResponse.Parameters[] accelerationParam = parameters.getUser().getData().getFA();
                        if(accelerationParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            // The loop step comes from CommonUtils.nextMarkerIndex, called with
                            // the marker and the two-point segment the body has just built. Java
                            // runs the step only after the body, so both locals are always
                            // assigned when it is read. The same loop shape repeats in every case
                            // below.
                            for(int j =0 ; j < accelerationParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = accelerationParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                DebugLog.logDebug("FAMarker","creating FA Marker on Map");
                                marker = tripDetailFragment.createFaMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "SA":
                        DrivingInsightResponse.Parameters[] sharpAccelerationParam = parameters.getUser().getData().getSA();
                        if(sharpAccelerationParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < sharpAccelerationParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = sharpAccelerationParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createSaMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "SB":
                        DrivingInsightResponse.Parameters[] sbParam = parameters.getUser().getData().getSB();
                        if(sbParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < sbParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = sbParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createSbMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "OS":
                        DrivingInsightResponse.Parameters[] overSpeedingParam = parameters.getUser().getData().getOS();
                        if(overSpeedingParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < overSpeedingParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = overSpeedingParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                DebugLog.logDebug("TripDetail","createOSMarker : geoCoordinates :"+geoCoordinates);
                                marker = tripDetailFragment.createOsMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "ST":
                        DrivingInsightResponse.Parameters[] stopingParam = parameters.getUser().getData().getST();
                        if(stopingParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < stopingParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = stopingParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createStMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "FD":
                        // Unlike the other cases, no drawRoutePolyline call is made here, so FD
                        // events show only as markers at their end points. The raw ArrayList type
                        // still satisfies nextMarkerIndex.
                        DrivingInsightResponse.Parameters[]  fuelDroleParam = parameters.getUser().getData().getFD();
                        if(fuelDroleParam != null){
                            ArrayList coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < fuelDroleParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = fuelDroleParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createFdMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }

                        break;
                    case "AT":
                        DrivingInsightResponse.Parameters[] idleParam = parameters.getUser().getData().getAT();
                        if(idleParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < idleParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = idleParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createAtMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "BT":
                        DrivingInsightResponse.Parameters[] brakeParam = parameters.getUser().getData().getBT();
                        if(brakeParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < brakeParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = brakeParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createBtMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "FB":
                        DrivingInsightResponse.Parameters[] forWordBreakParam = parameters.getUser().getData().getFB();
                        if(forWordBreakParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < forWordBreakParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = forWordBreakParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createFbMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    case "FS":
                        DrivingInsightResponse.Parameters[] fuelSloshParam = parameters.getUser().getData().getFS();
                        if(fuelSloshParam != null){
                            ArrayList<GeoCoordinate> coordinateList;
                            MapMarker marker;
                            for(int j =0 ; j < fuelSloshParam.length; j = CommonUtils.nextMarkerIndex(tripDetailFragment.map, marker, coordinateList, j, 1)){
                                DrivingInsightResponse.Parameters parameter = fuelSloshParam[j];
                                coordinateList = new ArrayList<>();
                                coordinateList.add(new GeoCoordinate(parameter.getSlat(), parameter.getSlon()));
                                coordinateList.add(new GeoCoordinate(parameter.getElat(), parameter.getElon()));
                                tripDetailFragment.drawRoutePolyline(coordinateList);
                                GeoCoordinate geoCoordinates = new GeoCoordinate(parameter.getElat(),parameter.getElon());
                                marker = tripDetailFragment.createFsMarker();
                                marker.setCoordinate(geoCoordinates);
                                tripDetailFragment.markers.add(marker);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
            // Shown and dismissed within the same call on the calling thread.
            tripDetailFragment.dismissProgress();
        }
    }

    public static LastFiveTripDetails setTripDetails(TripDetailFragment tripDetailFragment, LastFiveTripDetails details) {
        tripDetailFragment.tripDetails = details;
        return details;
    }
    
    /**
     * Returns one flag per sub-type, in the same order, for later use by restoreSelection.
     * Selected flags true, false, true give the list [true, false, true]. An empty input gives an
     * empty list.
     */
    public final ArrayList<Boolean> collectSelectionStates(ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes) {
        ArrayList<Boolean> selectedStates = new ArrayList<>();
        for (int i = 0; i < subTypes.size(); i++) {
            selectedStates.add(subTypes.get(i).isSelected());
        }
        return selectedStates;
    }

    /**
     * Keeps the eid of each selected sub-type, in list order. With flags true, false, true it
     * returns the eids of items 0 and 2. If nothing is selected it returns an empty list.
     */
    public final ArrayList<String> collectSelectedIds(ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes) {
        ArrayList<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < subTypes.size(); i++) {
            if (subTypes.get(i).isSelected()) {
                selectedIds.add(subTypes.get(i).getEid());
            }
        }
        return selectedIds;
    }

    /**
     * Writes each stored flag back onto the sub-type at the same index. A shorter flag list leaves
     * the extra sub-types unchanged. A longer one throws IndexOutOfBoundsException, and a null
     * entry throws NullPointerException when unboxed.
     */
    public final void restoreSelection(ArrayList<Boolean> selectedStates, ArrayList<TripAnalyticsResponse.AnalyticsData.AnalyticsType.AnalyticsSubType> subTypes) {
        for (int i = 0; i < selectedStates.size(); i++) {
            boolean selected = selectedStates.get(i);
            subTypes.get(i).setSelected(selected);
        }
    }
    
}

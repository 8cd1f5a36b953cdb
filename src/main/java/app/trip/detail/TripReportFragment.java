/*
 * Shows a vehicle's trip reports as an expandable list laid over a map, and draws the route of
 * whichever trip is expanded. Each time the fragment becomes visible, it starts or reuses the map
 * engine and asks the app session for the report list. Session results arrive through LiveData
 * observers, which post message codes to a main-looper handler: -1001 fills the list, 1 plots a
 * trajectory and 2 shows a message dialog. Filling the list expands group 0, and each expansion
 * clears the map and requests that trip's trajectory. The static accessors at the end let listener
 * classes elsewhere in the package read and set this fragment's private state.
 */
package app.trip.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;
import com.dalrafen.suzukiconnect.MConnectApplication;
import android.support.v4.app.FragmentManager;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.MovableFloatingActionButton;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GetConsolidatedtripTrajectoryRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetMyTripReportRequest;
import com.dalrafen.suzukiconnect.parser.network_beans.ConsolidatedTrajectoryResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.ConsolidatedTrajectoryResponse.TrajectoryDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.MyReportTripResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import app.registry.ClassNames;
import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TripReportFragment extends BaseFragment {

    /**
     * Rebuilt on each successful report load by populateTripList, and bound to tripListView there.
     */
    private TripReportsExpandableAdapter tripAdapter;

    public static final String TAG = "d.f.a.j.d.f.b.a.pa";
    /**
     * The one message dialog that may be open; showMessageDialog shows nothing while this is
     * non-null.
     */
    private Dialog activeDialog;
    private BaseActivity hostActivity;
    /**
     * Main-looper handler created in onCreateView, so every result is handled on the UI thread
     * whichever thread the session delivers on.
     */
    private Handler uiHandler;
    private ProgressDialog progressDialog;
    /**
     * Last report response with data, stored before its response code is checked so
     * populateTripList can read it after the -1001 message.
     */
    private MyReportTripResponse tripReportResponse;
    /**
     * Group positions in the list map directly to indices in this list; the expand listener relies
     * on that to pick selectedTrip.
     */
    private ArrayList<MyTripReportDetails> tripList;
    private ExpandableListView tripListView;
    private FrameLayout floatingMenu;
    private MapView mapView;
    /**
     * First point of the first plotted trajectory; showTripList recentres the map here when the
     * list comes back.
     */
    private GeoCoordinate centerCoordinate;
    /**
     * Single source of truth for list visibility; the zoom toggle and the floating button both
     * branch on it, not on view state.
     */
    private boolean listHidden;
    private Map map;
    /**
     * Numbered markers one to seven, each placed at the joint where a trajectory begins;
     * plotTrajectories uses one per trajectory index.
     */
    private MapMarker firstMarker, secondMarker, thirdMarker, fourthMarker, fifthMarker, sixthMarker, seventhMarker;
    /**
     * Encoded into the request's period argument by requestTripReport: "1" if the first is set,
     * else "2" if the second is, else "0".
     */
    private boolean periodOneSelected, periodTwoSelected;
    private Calendar startCalendar, endCalendar;
    private String vin;
    /**
     * After initMap it holds start, end and all seven numbered markers; clearMapObjects removes
     * each one from the map and reseeds the list with only start and end.
     */
    private List<MapMarker> mapMarkers;
    /**
     * Every polyline added by plotTrajectories, kept so clearMapObjects can remove them before the
     * next trip is drawn.
     */
    private List<MapPolyline> trajectoryPolylines;
    private MapMarker startMarker;
    private MapMarker endMarker;
    private MyTripReportDetails selectedTrip;
    private TripAnalyticsResponse analyticsResponse;
    /**
     * End points of trajectories 0 to 5 from the last plot, so trajectory n+1 can be prefixed with
     * trajectory n's end and the drawn route joins up.
     */
    private GeoCoordinate trip0EndCoordinate = null;
    private GeoCoordinate trip1EndCoordinate = null;
    private GeoCoordinate trip2EndCoordinate = null;
    private GeoCoordinate trip3EndCoordinate = null;
    private GeoCoordinate trip4EndCoordinate = null;
    private GeoCoordinate trip5EndCoordinate = null;
    /**
     * Set by the floating button's handler and exposed through isAnalyticsLoaded and
     * resetAnalyticsFlag.
     */
    private boolean analyticsLoaded = false;

    /**
     * Builds the map only when the engine reports no error; on any other result initMap is never
     * called, so map stays null.
     */
    private OnEngineInitListener engineInitListener = error -> {
        if (error == OnEngineInitListener.Error.NONE) {
            initMap();
        }
    };

    /**
     * Receives report results for date-range requests and forwards them to
     * deliverTripReportResult.
     */
    private class ReportsDataObserver implements Observer<Resource<MyReportTripResponse>> {

        @Override
        public void onChanged(Resource<MyReportTripResponse> resource) {
            deliverTripReportResult(resource);
        }
    }

    /**
     * Receives trajectory results and forwards them to deliverTrajectoryResult.
     */
    private class TripResourceObserver implements Observer<Resource<ConsolidatedTrajectoryResponse>> {

        @Override
        public void onChanged(Resource<ConsolidatedTrajectoryResponse> resource) {
            deliverTrajectoryResult(resource);
        }
    }

    private class ReportsResourceObserver implements Observer<Resource<MyReportTripResponse>> {

        @Override
        public void onChanged(Resource<MyReportTripResponse> resource) {
            deliverTripReportResult(resource);
        }
    }

    /**
     * Takes a chosen range, clears both period flags so the request carries period "0", then
     * reloads the report.
     */
    private class ReportsDateRangeListener {

        public void onRangeSelected(Calendar startDate, Calendar endDate) {
            startCalendar = startDate;
            endCalendar = endDate;
            periodOneSelected = false;
            periodTwoSelected = false;
            requestTripReport();
        }
    }

    private class GroupClickListener2 implements ExpandableListView.OnGroupClickListener {

        /**
         * Returning false leaves the click unconsumed, so the list view performs its normal expand
         * or collapse, and that triggers the expand listener.
         */
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return false;
        }
    }

    private class ChildClickListener2 implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
    }


    private class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener {

        /**
         * Clears the previous trip's drawing before asking for the new one; an out-of-range
         * position leaves the map empty and sends no request.
         */
        @Override
        public void onGroupExpand(int groupPosition) {
            clearMapObjects();
            if (tripList != null && groupPosition < tripList.size()) {
                selectedTrip = tripList.get(groupPosition);
                requestTrajectory(selectedTrip);
            }
        }
    }

    private class MenuButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            showAnalyticsOrDatePicker();
        }
    }

    private class ZoomCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * The checked state is ignored; each change simply flips the list between shown and hidden
         * based on listHidden.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean show) {
            if (listHidden) {
                showTripList();
            } else {
                hideTripList();
            }
        }
    }

    private class ConsolidatedResponseHandler extends Handler {

        ConsolidatedResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: -1001 fills the list, 1 hides the list and plots the trajectory response in
            // obj, 2 shows obj as a dialog message.
            switch (msg.what) {
                case -1001:
                    populateTripList();
                    break;
                case 1:
                    hideTripList();
                    List<TrajectoryDetails> trajectoryDetailsList = ((ConsolidatedTrajectoryResponse) msg.obj)
                            .getTrajectoryDetailsList();
                    plotTrajectories(trajectoryDetailsList);
                    break;

                case 2:
                    // A code-2 message with no obj, as sent when a report result has no data,
                    // shows nothing here.
                    if (msg.obj != null) {
                        showMessageDialog((String) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Assigned again here as well as in onAttach; later code casts nothing further and uses
        // this field directly.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout
        View myFragmentView = inflater.inflate(R.layout.my_report_fragment, container, false);
        // Both ends of the range start at the current time, and the date dialog receives these
        // same objects as its initial values.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        screenTitle = "Trip Summary";
        uiHandler = new app.trip.detail.ConsolidatedResponseHandler(this, Looper.getMainLooper());
        mapView = (MapView) myFragmentView.findViewById(R.id.map);
        tripListView = (ExpandableListView) myFragmentView.findViewById(R.id.recent_trip_listView);
        // The group indicator sits between 20 pixels from the left and the standard_650 dimension.
        tripListView.setIndicatorBounds(20, (int) getResources().getDimension(R.dimen.standard_650));
        tripListView.setOnGroupClickListener(new app.trip.detail.TripReportGroupClickListener(this));
        tripListView.setOnChildClickListener(new app.trip.detail.TripReportChildClickListener(this));
        tripListView.setOnGroupExpandListener(new app.trip.detail.TripReportGroupExpandListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        hostActivity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        floatingMenu = (FrameLayout) myFragmentView.findViewById(R.id.floating_menu);
        MovableFloatingActionButton menuButton = (MovableFloatingActionButton) myFragmentView.findViewById(R.id.fab);
        menuButton.setOnClickListener(new PanelToggleClickListener(this));
        DisplayMetrics metrics = new DisplayMetrics();
        hostActivity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        CheckBox zoomBtn = (CheckBox) myFragmentView.findViewById(R.id.zoom_button);
        zoomBtn.setOnCheckedChangeListener(new app.trip.detail.ZoomCheckedChangeListener(this));
        return myFragmentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DebugLog.logDebug(TAG, "menu clicked");
        // Before replaceScreen runs, the host is given both the target screen name and a fresh
        // ConsolidateTripFragment.
        switch (item.getItemId()) {
            case R.id.action_consolidate_trip:
                hostActivity.requestedScreenName = ClassNames.bookingFragmentName;
                hostActivity.currentFragment = new ConsolidateTripFragment();
                hostActivity.replaceScreen();
                return true;
            default:
                return false;
        }
    }

    /**
     * Restores the list and floating menu, then recentres on the first plotted point; before any
     * plot, centerCoordinate is null and the map stays where it is.
     */
    void showTripList() {
        tripListView.setVisibility(View.VISIBLE);
        floatingMenu.setVisibility(View.VISIBLE);
        if (centerCoordinate != null && map != null) {
            map.setCenter(centerCoordinate, Map.Animation.LINEAR);
        }
        listHidden = false;
    }

    void hideTripList() {
        tripListView.setVisibility(View.GONE);
        floatingMenu.setVisibility(View.GONE);
        listHidden = true;
    }

    /**
     * Sets analyticsLoaded on every tap. With the list hidden, it walks the analytics data if all
     * three levels are non-null; with the list shown, it opens the date dialog.
     */
    void showAnalyticsOrDatePicker() {
        analyticsLoaded = true;
        if (listHidden) {
            if (analyticsResponse != null && analyticsResponse.getAnalyticsData() != null
                    && analyticsResponse.getAnalyticsData().getAnalyticsType() != null) {
                TripAnalyticsResponse.AnalyticsData.AnalyticsType[] analyticsTypes = analyticsResponse
                        .getAnalyticsData().getAnalyticsType();
                // the elements are collected but not shown here
                ArrayList elements = new ArrayList<>();
                for (int i = 0; i < analyticsTypes.length; i++) {
                    Collections.addAll(elements, analyticsTypes[i].getElement());
                }
            }
        } else {
            FragmentManager childFragmentManager = getChildFragmentManager();
            String title = hostActivity.getResources().getString(R.string.date_time_selection_dialog_title);
            DateTimeSelectionDialog dateTimeDialog = new DateTimeSelectionDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            dateTimeDialog.setArguments(bundle);
            // The start and end calendars are handed over through static fields of the dialog, not
            // through the bundle, so the dialog shares these instances.
            DateTimeSelectionDialog.startCalendar = startCalendar;
            DateTimeSelectionDialog.endCalendar = endCalendar;
            dateTimeDialog.callback = new app.trip.detail.ReportsDateRangeListener(this);
            dateTimeDialog.show(childFragmentManager, "fragment_date_time_selection");
        }
    }

    /**
     * Creates a new Map, marker list and polyline list on each call, and setUserVisibleHint may
     * call it again, so earlier map objects are replaced, not reused.
     */
    void initMap() {
        mapMarkers = new ArrayList<>();
        trajectoryPolylines = new ArrayList<>();
        map = new Map();
        mapView.setMap(map);
        map.setProjectionMode(Map.Projection.MERCATOR);
        // Centres on the last saved coordinate, or on the fixed fallback when either pref is null
        // or empty; a saved value that is not numeric makes parseDouble throw.
        String latitude = AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
        String longitude = AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));
        map.setCenter(latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty()
                ? new GeoCoordinate(Double.parseDouble(latitude), Double.parseDouble(longitude))
                : new GeoCoordinate(28.613138, 77.229467), Map.Animation.NONE);
        map.setZoomLevel(11.0);
        new ClusterLayer();
        startMarker = new MapMarker();
        endMarker = new MapMarker();
        Image image = new Image();
        Image image2 = new Image();
        // A failed image load is only printed, and the marker still gets the empty Image.
        try {
            image.setImageResource(R.drawable.red_marker);
            image2.setImageResource(R.drawable.green_marker);
        } catch (IOException e) {
            e.printStackTrace();
        }

        endMarker.setIcon(image);
        startMarker.setIcon(image2);

        // Start and end markers go into the list first; clearMapObjects keeps them there after
        // each clear.
        mapMarkers.add(startMarker);
        mapMarkers.add(endMarker);

        firstMarker = new MapMarker();
        Image image3 = new Image();
        try {
            image3.setImageResource(R.drawable.one_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        firstMarker.setIcon(image3);
        mapMarkers.add(firstMarker);

        secondMarker = new MapMarker();
        Image image4 = new Image();
        try {
            image4.setImageResource(R.drawable.two_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        secondMarker.setIcon(image4);
        mapMarkers.add(secondMarker);

        thirdMarker = new MapMarker();
        Image image5 = new Image();
        try {
            image5.setImageResource(R.drawable.three_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        thirdMarker.setIcon(image5);
        mapMarkers.add(thirdMarker);

        fourthMarker = new MapMarker();
        Image image6 = new Image();
        try {
            image6.setImageResource(R.drawable.four_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        fourthMarker.setIcon(image6);
        mapMarkers.add(fourthMarker);

        fifthMarker = new MapMarker();
        Image image7 = new Image();
        try {
            image7.setImageResource(R.drawable.five_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        fifthMarker.setIcon(image7);
        mapMarkers.add(fifthMarker);

        sixthMarker = new MapMarker();
        Image image8 = new Image();
        try {
            image8.setImageResource(R.drawable.six_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sixthMarker.setIcon(image8);
        mapMarkers.add(sixthMarker);

        seventhMarker = new MapMarker();
        Image image9 = new Image();
        try {
            image9.setImageResource(R.drawable.seven_icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
        seventhMarker.setIcon(image9);
        mapMarkers.add(seventhMarker);

    }

    @Override
    public void onPause() {
        // Pauses the engine and the view, and drops any open dialogs so none stays attached to the
        // activity while it is paused.
        DebugLog.logDebug(TAG, "onPause");
        MapEngine.getInstance().onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        dismissProgress();
        super.onPause();
    }

    @Override
    public void onResume() {
        DebugLog.logDebug(TAG, "onResume");
        // No null check on mapView: it is set in onCreateView, which runs before resume.
        super.onResume();
        mapView.onResume();
        MapEngine.getInstance().onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so the map is rebuilt and the report list reloaded each
        // time.
        if (isVisibleToUser) {
            // Engine init is asynchronous, and initMap then runs from TripReportMapEngineInitListener. When the
            // engine is already up, the map is built at once.
            if(!MapEngine.isInitialized()) {
                MapEngine.getInstance().init(MConnectApplication.getHereContext(), new TripReportMapEngineInitListener(this));
            }else{
                initMap();
            }
            DebugLog.logDebug(TAG, "loadTripList");
            showProgress(hostActivity.getResources().getString(R.string.loading_trips_text));
            // This first load sends empty strings for the vin and both times, with period "0",
            // unlike requestTripReport.
            GetMyTripReportRequest getMyTripReportRequest = new GetMyTripReportRequest(AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), "", "", "", "0");
            application.getAppSession().getMyTripReport(getMyTripReportRequest).observe(this, new app.trip.detail.ReportsResourceObserver(this));
        }
    }

    /**
     * Data goes to the handler as message 1; with no data, the resource message is toasted if the
     * activity is still alive. The progress dialog is dismissed in both cases.
     */
    void deliverTrajectoryResult(Resource<ConsolidatedTrajectoryResponse> resource) {
        if (resource.data != null) {
            Message msg = new Message();
            msg.obj = resource.data;
            msg.what = 1;
            uiHandler.sendMessage(msg);
        } else {
            if (hostActivity != null && !hostActivity.isFinishing()) {
                Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
            }
        }
        dismissProgress();
    }

    void deliverTripReportResult(Resource<MyReportTripResponse> resource) {
        if (resource.data != null) {
            tripReportResponse = resource.data;
            // 200 fills the list through -1001, 401 shows the server message in a dialog through
            // code 2, and any other code is toasted.
            if (resource.data.getResponseCode() == 200) {
                uiHandler.sendEmptyMessage(-1001);
            } else if (resource.data.getResponseCode() == 401) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = resource.data.getMessage();
                uiHandler.sendMessage(msg);
            } else {
                if (!hostActivity.isFinishing()) {
                    Toast.makeText(hostActivity, tripReportResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // The empty code-2 message carries no obj.
            uiHandler.sendEmptyMessage(2);
            if (hostActivity != null && !hostActivity.isFinishing()) {
                Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
            }
        }
        dismissProgress();
    }

    public void requestTrajectory(MyTripReportDetails report) {
        // The con_trip_ids string goes as is into the trajectory request, together with the saved
        // device IMEI, or an empty string if none is saved.
        String trajectory_id = report.getCon_trip_ids();
        showProgress(hostActivity.getResources().getString(R.string.fetching_all_consolidated_trips_text));
        GetConsolidatedtripTrajectoryRequest getTrajectoryRequest =
                new GetConsolidatedtripTrajectoryRequest(AppPrefs.getString("TCU_DEVICE_IMEI", ""), trajectory_id);
        application.getAppSession().getConsolidatedTrajectory(getTrajectoryRequest).observe(this, new app.trip.detail.TripResourceObserver(this));

    }

    private void showProgress(String message) {
        // Only one progress dialog at a time: while one exists, later calls do nothing, including
        // any message change.
        if (progressDialog == null) {
            if (hostActivity != null && !hostActivity.isFinishing() && AppUtils.isFeatureEnabled(hostActivity)) {
                // showing progress dialog.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(hostActivity);
                    // Not cancelable, so it only closes through dismissProgress when a result
                    // arrives or the fragment pauses.
                    progressDialog.setCancelable(false);
                }
                // A null message falls back to the generic please-wait text.
                if (message == null) {
                    progressDialog.setMessage(hostActivity.getResources().getString(R.string.please_wait_msg));
                } else {
                    progressDialog.setMessage(message);
                }
                progressDialog.show();
            }
        }
    }

    void dismissProgress() {
        // cancel progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    void populateTripList() {
        // An empty or missing list leaves the previous adapter and list in place.
        if (tripReportResponse != null && tripReportResponse.getTrips() != null &&
                tripReportResponse.getTrips().getTripList() != null && tripReportResponse.getTrips().getTripList().size() > 0) {
            tripList = tripReportResponse.getTrips().getTripList();
            tripAdapter = new TripReportsExpandableAdapter(hostActivity, tripList);
            tripListView.setAdapter(tripAdapter);
            tripAdapter.notifyDataSetChanged();
            // Expanding group 0 fires TripReportGroupExpandListener, which requests and plots the first
            // trip's trajectory without any user tap.
            tripListView.expandGroup(0, true);
        }

    }

    /**
     * Nothing is shown while the activity is finishing.
     */
    void showMessageDialog(String message) {
        // Only one message dialog is shown at a time. DismissDialogClickListener and onPause reset
        // activeDialog so a later one can appear.
        if (activeDialog == null && !hostActivity.isFinishing()) {
            activeDialog = DialogFactory.createOneButtonDialog(hostActivity, message,
                    hostActivity.getResources().getString(R.string.button_ok_caps),
                    new DismissDialogClickListener(this));
            activeDialog.show();
        }
    }

    void requestTripReport() {
        showProgress(hostActivity.getResources().getString(R.string.loading_trips_text));
        // Both calendars are formatted to minute precision by formatDateMinutes before sending.
        String tripStartTime = AppUtils.formatDateMinutes(startCalendar.getTimeInMillis());
        String tripEndTime = AppUtils.formatDateMinutes(endCalendar.getTimeInMillis());
        // The constructor gets the end time before the start time; vin stays null unless setVin
        // was called.
        GetMyTripReportRequest getMyTripReportRequest =
                new GetMyTripReportRequest(AppPrefs.getString("VEHICLE_USER_MAP_ID", ""), vin, tripEndTime, tripStartTime,
                        periodOneSelected ? "1" : periodTwoSelected ? "2" : "0");
        application.getAppSession().getMyTripReport(getMyTripReportRequest).observe(this, new app.trip.detail.ReportsDataObserver(this));
    }

    /**
     * Plots each trajectory in order, with counter1 as its index. Index 0 places the start and
     * first markers and centres the map. Each later index up to 6 prefixes the previous
     * trajectory's end point, places its numbered marker there and moves endMarker. For two
     * trajectories A=[a1,a2,a3] and B=[b1,b2], A is drawn from a1 to a3, B is drawn as [a3,b1,b2],
     * the second marker sits at a3, and endMarker is added because the total is 2.
     */
    void plotTrajectories(List<TrajectoryDetails> trajectoryDetailList) {
        int counter1 = 0;
        int totalTrajectories = trajectoryDetailList.size();
        for (TrajectoryDetails trajectoryDetails : trajectoryDetailList) {
            List<Double[]> coordinates = trajectoryDetails.getGpsCoordinates();
            List<GeoCoordinate> geoCoordinates = new ArrayList<>();
            GeoCoordinate EndPointGeoCoordinate = null;
            // coords[0] is used as latitude and coords[1] as longitude; after the loop,
            // EndPointGeoCoordinate is a copy of the last point.
            for (Double[] coords : coordinates) {
                geoCoordinates.add(new GeoCoordinate(coords[0], coords[1]));
                EndPointGeoCoordinate = new GeoCoordinate(geoCoordinates.get(geoCoordinates.size() - 1));
            }
            int totalSize=trajectoryDetailList.size();
            // A trajectory with no points draws nothing, but counter1 still advances, so the next
            // one takes the following marker slot.
            if (geoCoordinates.size() > 0) {
                if (map != null) {
                    // each following trip starts where the previous one ended
                    if (counter1 == 0) {
                        startMarker.setCoordinate(geoCoordinates.get(0));
                        centerCoordinate = geoCoordinates.get(0);
                        map.setCenter(geoCoordinates.get(0), Map.Animation.LINEAR);
                        firstMarker.setCoordinate(geoCoordinates.get(0));
                        map.addMapObject(startMarker);
                        map.addMapObject(firstMarker);
                        mapMarkers.add(firstMarker);
                        trip0EndCoordinate = EndPointGeoCoordinate;
                        // With a single trajectory, endMarker is added only when the route does
                        // not end where it began, so a round trip shows only the start marker.
                        if(totalSize == 1){
                            if (!EndPointGeoCoordinate.equals(geoCoordinates.get(0))) {
                                endMarker.setCoordinate(EndPointGeoCoordinate);
                                map.addMapObject(endMarker);
                            }
                        }
                    } else if (counter1 == 1) {
                        if(trip0EndCoordinate != null) {
                            secondMarker.setCoordinate(trip0EndCoordinate);
                            geoCoordinates.add(0, trip0EndCoordinate);
                        }
                        // endMarker is moved on every later trajectory, but it is added to the map
                        // only by the branch whose count test matches the total.
                        endMarker.setCoordinate((GeoCoordinate) CommonUtils.getFromEnd(geoCoordinates, 1));
                        if (totalTrajectories == 2) {
                            map.addMapObject(endMarker);
                        }
                        map.addMapObject(secondMarker);
                        mapMarkers.add(secondMarker);
                        trip1EndCoordinate = EndPointGeoCoordinate;

                    } else if (counter1 == 2) {
                        if(trip1EndCoordinate != null) {
                            thirdMarker.setCoordinate(trip1EndCoordinate);
                            geoCoordinates.add(0, trip1EndCoordinate);
                        }
                        endMarker.setCoordinate((GeoCoordinate) CommonUtils.getFromEnd(geoCoordinates, 1));
                        if (totalTrajectories == 3) {
                            map.addMapObject(endMarker);
                        }
                        map.addMapObject(thirdMarker);
                        mapMarkers.add(thirdMarker);
                        trip2EndCoordinate = EndPointGeoCoordinate;

                    } else if (counter1 == 3) {
                        if(trip2EndCoordinate != null) {
                            fourthMarker.setCoordinate(trip2EndCoordinate);
                            geoCoordinates.add(0, trip2EndCoordinate);
                        }
                        endMarker.setCoordinate((GeoCoordinate) CommonUtils.getFromEnd(geoCoordinates, 1));
                        if (totalTrajectories >= 4) {
                            map.addMapObject(endMarker);
                        }
                        map.addMapObject(fourthMarker);
                        mapMarkers.add(fourthMarker);
                        trip3EndCoordinate = EndPointGeoCoordinate;
                    } else if (counter1 == 4) {
                        if(trip3EndCoordinate != null) {
                            fifthMarker.setCoordinate(trip3EndCoordinate);
                            geoCoordinates.add(0, trip3EndCoordinate);
                        }
                        endMarker.setCoordinate((GeoCoordinate) CommonUtils.getFromEnd(geoCoordinates, 1));
                        if (totalTrajectories >= 5) {
                            map.addMapObject(endMarker);
                        }
                        map.addMapObject(fifthMarker);
                        mapMarkers.add(fifthMarker);
                        trip4EndCoordinate = EndPointGeoCoordinate;
                    } else if (counter1 == 5) {
                        if(trip4EndCoordinate != null) {
                            sixthMarker.setCoordinate(trip4EndCoordinate);
                            geoCoordinates.add(0, trip4EndCoordinate);
                        }
                        endMarker.setCoordinate((GeoCoordinate) CommonUtils.getFromEnd(geoCoordinates, 1));
                        if (totalTrajectories >= 6) {
                            map.addMapObject(endMarker);
                        }
                        map.addMapObject(sixthMarker);
                        mapMarkers.add(sixthMarker);
                        trip5EndCoordinate = EndPointGeoCoordinate;
                    } else if (counter1 == 6) {
                        if(trip5EndCoordinate != null) {
                            seventhMarker.setCoordinate(trip5EndCoordinate);
                            geoCoordinates.add(0, trip5EndCoordinate);
                        }
                        endMarker.setCoordinate((GeoCoordinate) CommonUtils.getFromEnd(geoCoordinates, 1));
                        if (totalTrajectories >= 7) {
                            map.addMapObject(endMarker);
                        }
                        map.addMapObject(seventhMarker);
                        mapMarkers.add(seventhMarker);
                    }
                    // A polyline needs at least two points, so a one-point first trajectory gets
                    // markers but no line. Indices of 7 and above get no marker but are still
                    // drawn.
                    if (geoCoordinates.size() > 1) {
                        GeoPolyline geoPolyline = new GeoPolyline(geoCoordinates);
                        MapPolyline polyline = new MapPolyline(geoPolyline);
                        trajectoryPolylines.add(polyline);
                        polyline.setLineColor(Color.BLACK);
                        polyline.setLineWidth(10);
                        map.addMapObject(polyline);
                    }
                } else {
                    Toast.makeText(hostActivity, "Error plotting trajectory", Toast.LENGTH_SHORT).show();
                }
            }
            counter1++;
        }
    }

    /**
     * Needs map to be set whenever the lists exist; initMap creates all three together.
     */
    void clearMapObjects() {
        if (trajectoryPolylines != null) {
            for (int i = 0; i < trajectoryPolylines.size(); i++) {
                map.removeMapObject(trajectoryPolylines.get(i));
            }
            trajectoryPolylines.clear();
        }
        if (mapMarkers != null) {
            for (int i = 0; i < mapMarkers.size(); i++) {
                map.removeMapObject(mapMarkers.get(i));
            }
            mapMarkers.clear();
            // Start and end are put back so the next clear also removes them from the map.
            mapMarkers.add(startMarker);
            mapMarkers.add(endMarker);
        }
    }

    /**
     * Closing the dialog and nulling activeDialog lets showMessageDialog show the next message.
     */
    private class DialogOkListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        }
    }

    /**
     * Static accessors give other classes in the package access to this fragment's private fields,
     * each through the instance passed in.
     */
    public static Dialog getActiveDialog(TripReportFragment f) { return f.activeDialog; }
    public static void setActiveDialog(TripReportFragment f, Dialog v) { f.activeDialog = v; }
    public static boolean isAnalyticsLoaded(TripReportFragment f) { return f.analyticsLoaded; }
    public static void resetAnalyticsFlag(TripReportFragment f) { f.analyticsLoaded = false; }
    public static void setAnalyticsResponse(TripReportFragment f, TripAnalyticsResponse v) { f.analyticsResponse = v; }
    public static FrameLayout getFloatingMenu(TripReportFragment f) { return f.floatingMenu; }
    public static BaseActivity getHostActivity(TripReportFragment f) { return f.hostActivity; }
    public static ExpandableListView getTripListView(TripReportFragment f) { return f.tripListView; }
    public static TripReportsExpandableAdapter getTripAdapter(TripReportFragment f) { return f.tripAdapter; }
    public static ArrayList<MyTripReportDetails> getTripList4(TripReportFragment f) { return f.tripList; }
    public static MyTripReportDetails getSelectedTrip(TripReportFragment f) { return f.selectedTrip; }
    public static void setSelectedTrip(TripReportFragment f, MyTripReportDetails v) { f.selectedTrip = v; }
    public static Calendar getStartDate(TripReportFragment f) { return f.startCalendar; }
    public static void setStartDate(TripReportFragment f, Calendar v) { f.startCalendar = v; }
    public static Calendar getEndDate(TripReportFragment f) { return f.endCalendar; }
    public static void setEndDate(TripReportFragment f, Calendar v) { f.endCalendar = v; }
    public static void setVin(TripReportFragment f, String v) { f.vin = v; }
    public static void setPeriodOneSelected(TripReportFragment f, boolean v) { f.periodOneSelected = v; }
    public static void setPeriodTwoSelected(TripReportFragment f, boolean v) { f.periodTwoSelected = v; }
}

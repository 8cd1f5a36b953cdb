/*
 * Shows one trip report: a map with the driven route and numbered stop markers, a text summary of
 * the trip, and a slide-up panel with an expandable list of driving-behaviour analytics. The trip
 * arrives as the serialised "trip_data" argument. onCreateView requests analytics and
 * fetchTrajectory requests consolidated trajectories, both observed through LiveData. Both result
 * handlers post the response to a main-looper Handler as a Message and dismiss the one shared
 * progress dialog. initMap runs at once when the map engine is already initialised and otherwise
 * engine start-up is begun with engineInitListener. initMap also binds the summary views, so
 * methods that touch rootLayout and tripSummaryLayout need it to have run first.
 */
package app.trip.detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.customview.SlidingUpPanelLayout;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_request.GetConsolidatedtripTrajectoryRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetTripAnalyticsRequest;
import com.dalrafen.suzukiconnect.parser.network_beans.ConsolidatedTrajectoryResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.MyTripReportDetails;
import com.dalrafen.suzukiconnect.parser.network_beans.TripAnalyticsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;

public class TripReportDetailFragment extends BaseFragment{

     /**
      * Created by initMap; stays null until the map engine is ready and initMap has run.
      */
     private Map map = null;
     private MapView mapView = null;
     MyTripReportDetails tripReport;
     TripAnalyticsResponse analyticsResponse;
     ProgressDialog progressDialog;
     /**
      * Nine markers are placed here by initMap (start, end, stops one to seven); onPause removes
      * each from the map and empties the list.
      */
     List<MapMarker> markers;
     /**
      * Receives one entry per drawn trajectory segment in plotTrajectory; onPause removes and
      * clears them.
      */
     List<MapPolyline> polylines;
     private Handler handler;
     /**
      * First point of the first non-empty trajectory segment; showTripSummary re-centres the map
      * on it when set.
      */
     GeoCoordinate startCoordinate;
     /**
      * Each holds the last GPS point of the segment at the same one-based index. The next segment
      * is prefixed with it so lines join, and the next stop marker is placed on it.
      */
     GeoCoordinate segmentEnd1 = null, segmentEnd2 = null, segmentEnd3 = null,
             segmentEnd4 = null, segmentEnd5 = null, segmentEnd6 = null;
     /**
      * Stop k marks the start of the k-th segment: stop one sits on the trip start, stop two on
      * the end of segment one, and so on up to seven.
      */
     MapMarker stopMarker1,stopMarker2, stopMarker3, stopMarker4, stopMarker5, stopMarker6, stopMarker7;
     MapMarker startMarker, endMarker;
     /**
      * Both listeners are built at field initialisation with this fragment, so they exist before
      * onCreateView registers them.
      */
     private OnEngineInitListener engineInitListener = new MapEngineInitListener(this);
     private SlidingUpPanelLayout.PanelSlideListener panelListener = new ReportPanelStateListener(this);
     protected BaseActivity hostActivity;
     ExpandableListView behaviourList;
     SlidingUpPanelLayout slidingPanel;
     View summaryView;
     RelativeLayout sliderLayout;
     LinearLayout rootLayout, tripSummaryLayout;
     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          // Assigned again here as well as in onAttach; every later use of hostActivity needs the
          // host to be a BaseActivity, or the cast throws ClassCastException.
          hostActivity = (BaseActivity) getActivity();
     }

     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          hostActivity = (BaseActivity) getActivity();
     }

     @Override
     public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
          // Only the alert action stays visible on this screen; the information, signal and
          // consolidate-trip actions are hidden.
          menu.findItem(R.id.action_alert).setVisible(true);
          menu.findItem(R.id.action_information).setVisible(false);
          menu.findItem(R.id.action_gsm_signal).setVisible(false);
          menu.findItem(R.id.action_information).setVisible(false);
          MenuItem geofenceItem = menu.findItem(R.id.action_consolidate_trip);
          geofenceItem.setVisible(false);
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
          View v = inflater.inflate(R.layout.fragment_trip_detail, container, false);
          // Without this the fragment would not take part in the options menu and
          // onCreateOptionsMenu would not be called.
          setHasOptionsMenu(true);
          summaryView = v.findViewById(R.id.trip_summary);
          slidingPanel = v.findViewById(R.id.tripsummary_analytics_slideup_panel);
          slidingPanel.addPanelSlideListener(panelListener);
          slidingPanel.setFadeOnClickListener(new ReportPanelCollapseListener(this));
          sliderLayout = v.findViewById(R.id.slider);
          // With no arguments or no trip, no analytics request is made and no progress dialog is
          // shown.
          if (getArguments() != null) {
               tripReport = (MyTripReportDetails) getArguments().getSerializable("trip_data");

               if(tripReport != null){
                    String ids = tripReport.getCon_trip_ids();
                    // The dialog opened here is closed by handleAnalyticsResult on both success
                    // and failure.
                    showProgress("Fetching Trip Detail...");
                    String startDate = AppUtils.reformatDate(tripReport.getTripStartDate());
                    String endDate = AppUtils.reformatDate(tripReport.getTripEndDate());
                    // The range runs from the start of the start day to the last second of the end
                    // day. For example, a trip from day A to day B gives "A 00:00:00" to "B
                    // 23:59:59". The constructor takes the end bound before the start bound.
                    final GetTripAnalyticsRequest getTripAnalyticsRequest = new GetTripAnalyticsRequest(ids,
                             AppPrefs.getString("VEHICLE_USER_MAP_ID",""),
                             endDate + " 23:59:59",
                             startDate + " 00:00:00",2);

                    // LiveData delivers only while this fragment's lifecycle is at least started,
                    // so the result arrives after onCreateView returns, by which time handler
                    // below has been assigned.
                    application.getAppSession().getTripAnalytics(getTripAnalyticsRequest)
                            .observe(this, new ReportObserver(this));
               }
          }

          // Bound to the main looper, so messages from the result handlers are processed on the UI
          // thread.
          handler = new ReportHandler(this, Looper.getMainLooper());
          mapView = v.findViewById(R.id.map);

          DisplayMetrics displayMetrics = new DisplayMetrics();
          hostActivity.getWindowManager()
                  .getDefaultDisplay()
                  .getMetrics(displayMetrics);

          // When the engine is already up, the map is built at once; otherwise start-up is
          // asynchronous and engineInitListener receives the outcome.
          if(!MapEngine.isInitialized()){
               MapEngine mapEngine = MapEngine.getInstance();
               mapEngine.init(MConnectApplication.getHereContext(),engineInitListener);
          }else{
               initMap();
          }
          DisplayMetrics metrics = new DisplayMetrics();
          hostActivity.getWindowManager()
                  .getDefaultDisplay()
                  .getMetrics(metrics);

          // The checkbox's checked-state changes go to a listener holding this fragment.
          CheckBox zoomButton = v.findViewById(R.id.zoom_button);
          zoomButton.setOnCheckedChangeListener(new ReportCheckedChangeListener(this));

          behaviourList = v.findViewById(R.id.behaviour_list_group);
          int listMarginLeft = (int) hostActivity.getResources().getDimension(R.dimen.standard_650);
          // Places the group indicator between 20 px from the left and the standard_650 dimension,
          // converted to pixels.
          behaviourList.setIndicatorBounds(20, listMarginLeft);

          behaviourList.setOnGroupExpandListener(new ReportGroupExpandListener(this));
          return v;
     }

     @Override
     public void onPause() {
          DebugLog.logDebug("ContentValues", "onPause");
          // Remove all map objects
          if(polylines != null){
               for (int i = 0; i< polylines.size();i++){
                    map.removeMapObject(polylines.get(i));
               }
               polylines.clear();
          }
          if(markers != null){
               for (int i = 0; i< markers.size();i++){
                    map.removeMapObject(markers.get(i));
               }
               markers.clear();
          }
          // The shared engine is paused before the view, and onResume resumes them in the reverse
          // order.
          MapEngine.getInstance().onPause();
          if (mapView != null) {
               mapView.onPause();
          }
          super.onPause();
     }

     @Override
     public void onDestroyView() {
          super.onDestroyView();
          // The dialog is not cancelable, so it goes with the view rather than outlive it.
          if (progressDialog!=null && progressDialog.isShowing())
               progressDialog.dismiss();
     }

     @Override
     public void onResume() {
          DebugLog.logDebug("ContentValues", "onResume");
          super.onResume();
          // mapView is assigned in onCreateView, which always runs before onResume.
          mapView.onResume();
          MapEngine.getInstance().onResume();
     }

     /**
      * Collapses every expanded analytics group and scrolls the list back to the top
      */
     void collapseAllGroups() {
          // Uses the number of analytics types as the group count; with no analytics response
          // nothing is collapsed and the list is not scrolled.
          if (analyticsResponse != null) {
               TripAnalyticsResponse.AnalyticsData.AnalyticsType[] analyticsTypes =
                       analyticsResponse.getAnalyticsData().getAnalyticsType();
               if (analyticsTypes != null) {
                    for (int i = 0; i < analyticsTypes.length; i++) {
                         if (behaviourList.isGroupExpanded(i)) {
                              behaviourList.collapseGroup(i);
                         }
                    }
               }
               behaviourList.smoothScrollToPosition(0);
          }
     }

     /**
      * Hides the trip summary, the slider and the analytics list
      */
     void hideTripSummary() {
          // rootLayout and tripSummaryLayout are looked up in bindTripDetails, so calling this
          // before that method has run throws NullPointerException.
          rootLayout.setVisibility(View.VISIBLE);
          tripSummaryLayout.setVisibility(View.GONE);
          sliderLayout.setVisibility(View.GONE);
          behaviourList.setVisibility(View.GONE);
          // Drops the bottom padding that handleAnalyticsResult and showTripSummary add when the
          // slider is shown.
          tripSummaryLayout.setPadding(0,0,0,0);
     }

     /**
      * Shows the trip summary and, when analytics exist, the slider and the analytics list,
      * then centers the map on the trip start
      */
     void showTripSummary() {
          rootLayout.setVisibility(View.VISIBLE);
          tripSummaryLayout.setVisibility(View.VISIBLE);
          // analyticsResponse and its analytics data must be set, or this dereference throws. The
          // slider and list are revealed only when there is at least one analytics type, but never
          // hidden here.
          if (analyticsResponse.getAnalyticsData().getAnalyticsType().length > 0) {
               sliderLayout.setVisibility(View.VISIBLE);
               behaviourList.setVisibility(View.VISIBLE);
          }
          tripSummaryLayout.setPadding(0,0,
                  0, (int)hostActivity.getResources().getDimension(R.dimen.standard_20dp));
          // startCoordinate stays null until plotTrajectory has drawn a first segment, so before
          // any trajectory arrives the map keeps its current centre.
          if (startCoordinate != null && map != null) {
               map.setCenter(startCoordinate, Map.Animation.LINEAR);
          }
     }

     void initMap() {
          // Fresh lists are created on every call, which drops any references a previous call
          // held.
          markers = new ArrayList<>();
          polylines = new ArrayList<>();
          // Create a map object instance
          map = new Map();
          // Set the map object to the MapView
          mapView.setMap(map);
          map.setProjectionMode(Map.Projection.MERCATOR);
          startMarker = new MapMarker();
          endMarker = new MapMarker();
          com.here.android.mpa.common.Image img = new com.here.android.mpa.common.Image();
          com.here.android.mpa.common.Image startImg = new com.here.android.mpa.common.Image();
          // If an icon resource cannot be loaded, the stack trace is printed and the marker keeps
          // the empty Image.
          try {
               img.setImageResource(R.drawable.red_marker);
               startImg.setImageResource(R.drawable.green_marker);
          } catch (IOException e) {
               e.printStackTrace();
          }
          endMarker.setIcon(img);
          startMarker.setIcon(startImg);
          // The start and end markers go into markers first, followed by the seven stop markers in
          // order.
          markers.add(startMarker);
          markers.add(endMarker);

          stopMarker1 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__1 = new com.here.android.mpa.common.Image();
          try {
               stopImg__1.setImageResource(R.drawable.one_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker1.setIcon(stopImg__1);
          markers.add(stopMarker1);

          stopMarker2 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__2 = new com.here.android.mpa.common.Image();
          try {
               stopImg__2.setImageResource(R.drawable.two_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker2.setIcon(stopImg__2);
          markers.add(stopMarker2);

          stopMarker3 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__3 = new com.here.android.mpa.common.Image();
          try {
               stopImg__3.setImageResource(R.drawable.three_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker3.setIcon(stopImg__3);
          markers.add(stopMarker3);

          stopMarker4 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__4 = new com.here.android.mpa.common.Image();
          try {
               stopImg__4.setImageResource(R.drawable.four_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker4.setIcon(stopImg__4);
          markers.add(stopMarker4);

          stopMarker5 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__5 = new com.here.android.mpa.common.Image();
          try {
               stopImg__5.setImageResource(R.drawable.five_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker5.setIcon(stopImg__5);
          markers.add(stopMarker5);

          stopMarker6 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__6 = new com.here.android.mpa.common.Image();
          try {
               stopImg__6.setImageResource(R.drawable.six_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker6.setIcon(stopImg__6);
          markers.add(stopMarker6);

          stopMarker7 = new MapMarker();
          com.here.android.mpa.common.Image stopImg__7 = new com.here.android.mpa.common.Image();
          try {
               stopImg__7.setImageResource(R.drawable.seven_icon);
          } catch (IOException e) {
               e.printStackTrace();
          }
          stopMarker7.setIcon(stopImg__7);
          markers.add(stopMarker7);
          // Center map on last saved user location
          String lastLatitude = AppPrefs.getString("LAST_GEOCOORDINATE_LATITUDE", String.valueOf(28.613138));
          String lastLongitude = AppPrefs.getString("LAST_GEOCOORDINATE_LONGITUDE", String.valueOf(77.229467));
          GeoCoordinate lastGeoCoordinate;
          // A stored value that is present but not numeric makes Double.parseDouble throw
          // NumberFormatException.
          if (lastLatitude != null && !lastLatitude.isEmpty() && lastLongitude != null && !lastLongitude.isEmpty()) {
               lastGeoCoordinate = new GeoCoordinate(Double.parseDouble(lastLatitude),
                       Double.parseDouble(lastLongitude));
          } else {
               // Default last geo-coordinate is New Delhi, INDIA
               lastGeoCoordinate = new GeoCoordinate(28.613138, 77.229467);
          }
          map.setCenter(lastGeoCoordinate, Map.Animation.NONE);
          // Starting zoom level before any trajectory has been drawn.
          map.setZoomLevel(11d);
          // Summary binding happens only here, so the text views stay empty until the map has been
          // initialised.
          if(tripReport != null){
               bindTripDetails(tripReport);
          }
     }

     /**
      * Measures the listview height according to child items in shown and hidden mode
      * @param listView expandable list to resize
      * @param groupPosition group whose expanded state is about to toggle
      */
     void measureListHeight(ExpandableListView listView, int groupPosition){
          // Predicts the list height after groupPosition toggles, so it can be called before the
          // expand or collapse takes effect.
          ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
          int totalHeight = 0;
          int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
          for (int i = 0; i < listAdapter.getGroupCount(); i++) {
               View groupItem = listAdapter.getGroupView(i, false, null, listView);
               groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
               totalHeight += groupItem.getMeasuredHeight();
               // Counts children of a group in two cases: it is expanded and not the one being
               // toggled, or it is collapsed and is the one being toggled. For example, with group
               // 1 expanded and group 2 tapped, children of 1 and 2 are counted; tapping group 1
               // instead leaves its children out.
               if (((listView.isGroupExpanded(i)) && (i != groupPosition))
                       || ((!listView.isGroupExpanded(i)) && (i == groupPosition))) {

                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                         View listItem = listAdapter.getChildView(i, j, false, null, listView);
                         listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                         totalHeight += listItem.getMeasuredHeight();
                    }
               }
          }
          ViewGroup.LayoutParams params = listView.getLayoutParams();
          // Adds one divider between each pair of groups only, so child dividers are not included.
          int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
          // With no groups the divider term is negative and the total can fall below 10; the
          // height then falls back to 200 px.
          if(height < 10) height = 200;
          params.height = height;
          listView.setLayoutParams(params);
          listView.requestLayout();
     }

     /**
      * This method binds tripdetails with UI
      * @param tripDetail : MyTrip Object
      */
     void bindTripDetails(MyTripReportDetails tripDetail){
          // These two layouts are cached in fields because hideTripSummary and showTripSummary
          // change their visibility later.
          rootLayout = summaryView.findViewById(R.id.rootLayout);
          tripSummaryLayout = summaryView.findViewById(R.id.trip_summary_layout);
          TextView tvTripDate = summaryView.findViewById(R.id.tv_trip_date);
          tvTripDate.setText(tripDetail.getTripStartDate());

          TextView tvStartTripAddress = summaryView.findViewById(R.id.tv_start_trip_address);
          tvStartTripAddress.setText(tripDetail.getTRIP_START_LOCATION());

          String strStartTripDateTime = tripDetail.getTripStartDate() + " | "+tripDetail.getTripStartTime();
          TextView tvStartTripDateTime = summaryView.findViewById(R.id.tv_start_trip_date_time);
          tvStartTripDateTime.setText(strStartTripDateTime);

          String strEndTripDateTime = tripDetail.getTripEndDate() + " | "+tripDetail.getTripEndTime();
          TextView tvEndTripDateTime = summaryView.findViewById(R.id.tv_end_trip_date_time);
          tvEndTripDateTime.setText(strEndTripDateTime);

          TextView tvEndTripAddress = summaryView.findViewById(R.id.tv_end_trip_address);
          TextView tvFromTo = summaryView.findViewById(R.id.tv_from_to);
          TextView tvTotalDistance = summaryView.findViewById(R.id.total_distance);
          TextView tvTripTypeCategory = summaryView.findViewById(R.id.tv_trip_type);
          View tvExpandCollapseArrow = summaryView.findViewById(R.id.expand_collapse_arrow);
          tvExpandCollapseArrow.setVisibility(View.GONE);
          tvTripTypeCategory.setText(tripDetail.getTrip_type());

          String tripLabel;
          // Labels longer than 15 characters are cut to their first 15, with no ellipsis.
          if(tripDetail.getTrip_label().length()>15){
               tripLabel =  tripDetail.getTrip_label().substring(0,15);
               tvFromTo.setText(tripLabel);
          }else{
               tripLabel =  tripDetail.getTrip_label();
               tvFromTo.setText(tripDetail.getTrip_label());
          }
          // A distance string that is not a number makes Double.parseDouble throw. A null distance
          // shows an empty text.
          if (tripDetail.getTRIP_TOTAL_DIST() != null) {
               // The value is rounded through AppUtils.roundToScale with scale 1 before being put
               // into the km_with_value format.
               String formatedTripDistance = String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetail.getTRIP_TOTAL_DIST()),1));
               String tripDistance = String.format(hostActivity.getResources().getString(R.string.km_with_value), formatedTripDistance);
               tvTotalDistance.setText(tripDistance);
          } else {
               tvTotalDistance.setText("");
          }
          tvEndTripAddress.setText(tripDetail.getTRIP_END_LOCATION());

          TextView tvFuelMileage = summaryView.findViewById(R.id.tv_fuel_economy);
          if (tripDetail.getTRIP_FE_NCNG() != null) {
               String formatedFeUngNcng = String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetail.getTRIP_FE_NCNG()),1));
               String formatedValue = String.format(hostActivity.getResources().getString(R.string.km_ltr_with_value), formatedFeUngNcng);
               tvFuelMileage.setText(formatedValue);
          }else{
               // A missing fuel economy still shows the unit text, with an empty value in place of
               // the number.
               String formatedValue = String.format(hostActivity.getResources().getString(R.string.km_ltr_with_value), "");
               tvFuelMileage.setText(formatedValue);
          }
          TextView tvDistanceTravelled = summaryView.findViewById(R.id.tv_distance_traveled);
          if (tripDetail.getTRIP_TOTAL_DIST() != null) {
               String formatedTripTotalDistance = String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetail.getTRIP_TOTAL_DIST()),1));
               String strDistance = String.format(hostActivity.getResources().getString(R.string.km_with_value), formatedTripTotalDistance);
               tvDistanceTravelled.setText(strDistance);
          }else{
               tvDistanceTravelled.setText("");
          }

          DonutProgress donutProgress = summaryView.findViewById(R.id.donut_progress);
          ImageView noScore = summaryView.findViewById(R.id.donut_no_score);
          // A score above zero fills the donut with the raw score text and value. -1 shows the
          // no-score image and -2 shows the score-calculating image. Zero, other negatives and a
          // null score leave both views as the layout set them.
          if (tripDetail.getTrip_dbeh() != null) {
               float dbeh = Float.parseFloat(tripDetail.getTrip_dbeh());
               if (dbeh > 0) {
                    noScore.setVisibility(View.GONE);
                    donutProgress.setVisibility(View.VISIBLE);
                    donutProgress.setText(tripDetail.getTrip_dbeh());
                    donutProgress.setProgress(dbeh);
               } else if (dbeh == -1) {
                    noScore.setBackgroundResource(R.drawable.no_score);
                    noScore.setVisibility(View.VISIBLE);
                    donutProgress.setVisibility(View.GONE);
               } else if (dbeh == -2) {
                    noScore.setBackgroundResource(R.drawable.score_calculating);
                    noScore.setVisibility(View.VISIBLE);
                    donutProgress.setVisibility(View.GONE);
               }
          }
     }

     /**
      * To make request for con_trip_ids array in trip detail page
      * @param tripDetail myTrip object
      */
     void fetchTrajectory(MyTripReportDetails tripDetail){
          String ids = tripDetail.getCon_trip_ids();
          // The dialog opened here is closed by handleTrajectoryResult whether the request
          // succeeds or fails.
          showProgress("Fetching all consolidated trips it may take some time...");
          final GetConsolidatedtripTrajectoryRequest request =
                  new GetConsolidatedtripTrajectoryRequest(AppPrefs.getString("TCU_DEVICE_IMEI",""),ids);
          application.getAppSession().getConsolidatedTrajectory(request)
                  .observe(this, new ReportSummaryObserver(this));
     }

     /**
      * This method checks response of trajectory API and passes it to the handler or shows an error message
      * @param resource LiveData Resource assigned by the Observer listener
      */
     void handleTrajectoryResult(Resource<ConsolidatedTrajectoryResponse> resource) {
          // A successful response is passed on with what 1; handleAnalyticsResult uses 2, so the
          // handler can tell the two payloads apart.
          if (resource.data != null) {
               Message message = new Message();
               message.obj = resource.data;
               message.what = 1;
               handler.sendMessage(message);
          } else {
               // The toast is skipped when the host is gone or finishing, since a finishing
               // activity is no longer a useful toast context.
               if(hostActivity != null &&  !hostActivity.isFinishing()){
                    Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
               }
          }
          if (progressDialog!=null && progressDialog.isShowing())
               progressDialog.dismiss();
     }

     /**
      * Draws each trajectory segment on the map with its numbered stop marker
      */
     void plotTrajectory(List<ConsolidatedTrajectoryResponse.TrajectoryDetails> data){
          // Declared outside the loop, so it keeps the last point of the most recent non-empty
          // segment.
          GeoCoordinate stopCoord = null;
          int stopCount = data.size();

          // Each element is one trip segment in order. Its points become a polyline, and its index
          // picks the stop marker placed at its start.
          for(int i=0;i<data.size();i++){
               List<Double[]> gpsPoint = data.get(i).getGpsCoordinates();
               ArrayList<GeoCoordinate> segment = new ArrayList<>();
               for(int j =0;j<gpsPoint.size();j++){
                    final Double[] coord = gpsPoint.get(j);
                    // Each pair is read as latitude then longitude, matching the GeoCoordinate
                    // constructor.
                    segment.add(new GeoCoordinate(coord[0],coord[1]));
                    stopCoord = new GeoCoordinate(segment.get(segment.size()-1));
               }
               // Equals the total segment count, the same value as stopCount.
               int prevStopCount = data.size();

             // Empty segments are skipped entirely, so their segmentEnd field is not set and the
             // next segment gets no joining prefix from them.
             if(segment.size()>0){
                 if(map != null){
                     // The first segment sets startCoordinate, centres the map and puts both the
                     // start marker and stop one on its first point.
                     if(i ==0){
                         startMarker.setCoordinate(segment.get(0));
                         startCoordinate = segment.get(0);
                         map.setCenter(segment.get(0), Map.Animation.LINEAR);
                         stopMarker1.setCoordinate(segment.get(0));
                         map.addMapObject(startMarker);
                         map.addMapObject(stopMarker1);
                         markers.add(stopMarker1);
                         segmentEnd1 = stopCoord;
                         // For a single-segment trip the end marker goes on the last point, but
                         // only when that differs from the start. A trip that ends where it began
                         // therefore shows no separate end marker.
                         if (prevStopCount==1 && !segmentEnd1.equals(segment.get(0))){
                             endMarker.setCoordinate(stopCoord);
                             map.addMapObject(endMarker);
                         }
                     }else if(i == 1){
                         if(segmentEnd1!=null){
                             stopMarker2.setCoordinate(segmentEnd1);
                             // Prefixing the previous segment's end makes this line start where
                             // the last one stopped, and guarantees at least two points for the
                             // polyline.
                             segment.add(0,segmentEnd1);
                         }
                         // The end marker is moved to the latest segment end on every pass. It is
                         // added to the map only when this segment is the last, here for a
                         // two-segment trip.
                         endMarker.setCoordinate(segment.get(segment.size() - 1));
                         if (stopCount==2)
                             map.addMapObject(endMarker);

                         map.addMapObject(stopMarker2);
                         markers.add(stopMarker2);

                         segmentEnd2 = stopCoord;
                     }else if(i == 2){
                         if(segmentEnd2!=null){
                             stopMarker3.setCoordinate(segmentEnd2);
                             segment.add(0,segmentEnd2);
                         }
                         endMarker.setCoordinate(segment.get(segment.size() - 1));

                         if (stopCount==3)
                             map.addMapObject(endMarker);

                         map.addMapObject(stopMarker3);
                         markers.add(stopMarker3);

                         segmentEnd3 = stopCoord;
                     }else if(i == 3){
                         if(segmentEnd3!=null){
                             stopMarker4.setCoordinate(segmentEnd3);
                             segment.add(0,segmentEnd3);
                         }
                         endMarker.setCoordinate(segment.get(segment.size() - 1));

                         // From this index on, stopCount is always at least index plus one inside
                         // the loop, so the end marker is added on every pass and left at the last
                         // segment reached.
                         if (stopCount>=4)
                             map.addMapObject(endMarker);

                         map.addMapObject(stopMarker4);
                         markers.add(stopMarker4);
                         segmentEnd4 = stopCoord;
                     }else if(i == 4){
                         if(segmentEnd4!=null){
                             stopMarker5.setCoordinate(segmentEnd4);
                             segment.add(0,segmentEnd4);
                         }
                         endMarker.setCoordinate(segment.get(segment.size() - 1));

                         if (stopCount>=5)
                             map.addMapObject(endMarker);

                         map.addMapObject(stopMarker5);
                         markers.add(stopMarker5);
                         segmentEnd5 = stopCoord;
                     }else if(i == 5){
                         if(segmentEnd5!=null){
                             stopMarker6.setCoordinate(segmentEnd5);
                             segment.add(0,segmentEnd5);
                         }
                         endMarker.setCoordinate(segment.get(segment.size() - 1));

                         if (stopCount>=6)
                             map.addMapObject(endMarker);

                         map.addMapObject(stopMarker6);
                         markers.add(stopMarker6);

                         segmentEnd6 = stopCoord;
                     }else if(i == 6){
                         if(segmentEnd6!=null){
                             stopMarker7.setCoordinate(segmentEnd6);
                             segment.add(0,segmentEnd6);
                         }
                         endMarker.setCoordinate(segment.get(segment.size() - 1));

                         if (stopCount>=7)
                             map.addMapObject(endMarker);

                         map.addMapObject(stopMarker7);
                         markers.add(stopMarker7);
                     }

                     // A first segment with a single point has nothing to connect, so no line is
                     // drawn for it.
                     if(segment.size()>1){
                         GeoPolyline polyline = new GeoPolyline(segment);
                         MapPolyline mapPolyline = new MapPolyline(polyline);
                         polylines.add(mapPolyline);
                         mapPolyline.setLineColor(Color.BLACK);
                         mapPolyline.setLineWidth(10);
                         map.addMapObject(mapPolyline);
                     }

                 }else{
                     // Reached only when the engine has not yet produced a map, so segments that
                     // arrive before initMap are not drawn.
                     Toast.makeText(hostActivity, "Error plotting trajectory", Toast.LENGTH_SHORT).show();
                 }
             }
          }

     }

     /**
      * checks the trip analyitics api response and analyitics in expandablelist view or shows a toast message
      * @param resource Live data object resource assigned by the observer listener
      */
     void handleAnalyticsResult(Resource<TripAnalyticsResponse> resource) {
          if (resource.data != null) {
               // The slider is revealed and the summary gets bottom padding before the data
               // reaches the handler; on failure both are undone below.
               sliderLayout.setVisibility(View.VISIBLE);
               tripSummaryLayout.setPadding(0,0,
                       0, (int)hostActivity.getResources().getDimension(R.dimen.standard_20dp));
               Message message = new Message();
               message.obj = resource.data;
               // Analytics use what 2, distinct from the trajectory message's 1.
               message.what = 2;
               handler.sendMessage(message);
          } else {
               if(hostActivity != null &&  !hostActivity.isFinishing()){
                    Toast.makeText(hostActivity, resource.message, Toast.LENGTH_SHORT).show();
               }
               sliderLayout.setVisibility(View.GONE);
               tripSummaryLayout.setPadding(0,0,
                       0,0);
          }
          if (progressDialog!=null && progressDialog.isShowing())
               progressDialog.dismiss();
     }

     private void showProgress(String message) {
          if(hostActivity != null && !hostActivity.isFinishing()){
               // One dialog is created lazily and reused for every request, so a second request
               // only changes the message of the dialog already showing.
               if (progressDialog == null) {
                    progressDialog = new ProgressDialog(hostActivity);
                    // Not cancelable, so it stays until a result handler or onDestroyView
                    // dismisses it.
                    progressDialog.setCancelable(false);
               }
               // set initially
               if(message == null){
                    progressDialog.setMessage("Please wait...");
               }else
                    progressDialog.setMessage(message);
               progressDialog.show();
          }
     }

     /**
      * This method populates the analytics data in UI according to the list which is passed
      * @param response TripAnalyticsResponse object containing array of 'AnalyticsTypes'
      */
     void showAnalytics(TripAnalyticsResponse response) {
          // A new adapter is installed only for a complete response; otherwise the list keeps
          // whatever adapter it had.
          if(response != null && response.getAnalyticsData() != null
                  && response.getAnalyticsData().getAnalyticsType() != null) {
               BehaviourListAdapter behaviourListAdapter = new BehaviourListAdapter(getContext(),
                       response.getAnalyticsData().getAnalyticsType());
               behaviourList.setAdapter(behaviourListAdapter);
          }
          ListView listView=behaviourList;
          // The flattened adapter of the expandable list is used, so only rows currently visible
          // are measured, which at this point means the group rows.
          ListAdapter listAadpter=listView.getAdapter();
          int totalHeight=0;
          for (int i=0;i<listAadpter.getCount();i++){
               View listItem=listAadpter.getView(i,null,listView);
               // Measure specs of 0 mean UNSPECIFIED, so each row reports its natural height.
               listItem.measure(0,0);
               totalHeight += listItem.getMeasuredHeight();
          }
          ViewGroup.LayoutParams params=listView.getLayoutParams();
          // Sizes the list to the sum of the row heights plus one divider between each pair, so
          // the list does not scroll on its own inside the sliding panel.
          int height=totalHeight+(listView.getDividerHeight() * (listAadpter.getCount()-1));
          params.height=height;
          listView.setLayoutParams(params);
          listView.requestLayout();
     }

     /**
      * Package-private accessors give other classes in this package the panel, the list and the
      * trip and analytics state. analyticsResponse is assigned only through setAnalyticsResponse.
      */
     SlidingUpPanelLayout getSlidingPanel() { return slidingPanel; }
     ExpandableListView getBehaviourList() { return behaviourList; }
     MyTripReportDetails getTripReport() { return tripReport; }
     void setTripReport(MyTripReportDetails v) { tripReport = v; }
     TripAnalyticsResponse getAnalyticsResponse() { return analyticsResponse; }
     void setAnalyticsResponse(TripAnalyticsResponse v) { analyticsResponse = v; }
}

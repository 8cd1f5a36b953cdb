/*
 * Shows one saved geofence on a map and handles the reply to deleting it. onCreateView takes the
 * geofence from the host activity and fills in the location field and title. It then either starts
 * the map engine with a listener or draws at once through initializeMapObjects, which draws a
 * circle or a rectangle with a centre marker at a zoom chosen by zoomToRadius. Static helpers that
 * take the fragment as an argument let the listener classes read its fields and show a confirm
 * dialog, a progress dialog or a free-form polygon built from vertex pairs. handleDeleteResponse
 * turns the server result into a toast and a message for the main-thread handler, then closes the
 * progress dialog.
 */
package app.geofence.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.common.ViewRect;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapPolygon;
import com.here.android.mpa.mapping.MapView;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;

import app.listeners.BaseActivity;
import d.f.a.j.fragment.BaseFragment;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeoFenceViewFragment extends BaseFragment implements MapGesture.OnGestureListener {

    private static final String TAG = "ContentValues";

    public MapView mapView;
    public Map map;
    public MapMarker marker;
    /**
     * Passed to MapEngine.init when the engine is not yet running; it is built with this fragment
     * so it can reach the fragment once setup finishes.
     */
    public OnEngineInitListener engineInitListener = new EngineInitListener(this);
    /**
     * Shared overlay for a free-form shape. initializeMapObjects creates it empty and styled,
     * drawCustomPolygon fills it, and onResume zooms to its bounds. It stays null until the map
     * objects are set up.
     */
    public MapPolygon polygon;
    /**
     * Holds the last dialog built by showErrorDialog so that listener classes can reach it through
     * getAlertDialog.
     */
    public Dialog alertDialog;
    /**
     * Set by showProgressDialog and dismissed at the end of handleDeleteResponse.
     */
    public ProgressDialog progressDialog;

    /**
     * Read from the host activity in onCreateView; null means no geofence is drawn and the title
     * is left alone.
     */
    public GetGeoFenceResponse geoFenceResponse;


    /**
     * Assigned in onAttach and again in onActivityCreated, so it is set before onCreateView reads
     * it.
     */
    public BaseActivity activity;

    /**
     * Bound to the main looper, so messages sent from handleDeleteResponse are handled on the UI
     * thread whatever thread sent them.
     */
    public Handler handler = new GeofenceMessageHandler(this, Looper.getMainLooper());


    public GeoFenceViewFragment() {
    }

    // Accessors used by the listener classes of this screen
    public static GetGeoFenceResponse getGeoFence(GeoFenceViewFragment fragment) {
        return fragment.geoFenceResponse;
    }

    public static BaseActivity getBaseActivity(GeoFenceViewFragment fragment) {
        return fragment.activity;
    }

    public static void initMapObjects(GeoFenceViewFragment fragment) {
        fragment.initializeMapObjects();
    }

    public static MapPolygon getPolygon(GeoFenceViewFragment fragment) {
        return fragment.polygon;
    }

    public static Map getMap(GeoFenceViewFragment fragment) {
        return fragment.map;
    }

    public static Dialog getAlertDialog(GeoFenceViewFragment fragment) {
        return fragment.alertDialog;
    }

    /**
     * Delegates to handleDeleteResponse; the raw Resource passes to a parameter typed
     * Resource<GenericResponse>.
     */
    public static void onDeleteResponse(GeoFenceViewFragment fragment, Resource resource) {
        fragment.handleDeleteResponse(resource);
    }


    /**
     * Builds the screen. The geofence must be read before the map is set up, because
     * initializeMapObjects draws from geoFenceResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_geo_fence_view, container, false);
        setHasOptionsMenu(true);
        EditText etLocation = (EditText) view.findViewById(R.id.et_location);
        geoFenceResponse = activity.getGeoFence();
        if (geoFenceResponse != null) {
            etLocation.setText(geoFenceResponse.getGeoFenceLocation());
            // Sets the inherited screenTitle field to the geofence label.
            screenTitle = geoFenceResponse.getGeoFenceLabel();
        }
        mapView = view.findViewById(R.id.map);
        TextView tv_info = view.findViewById(R.id.edit_geofence_txt);
        // This type check ignores case, while initializeMapObjects compares the type with exact
        // case.
        if (geoFenceResponse != null && geoFenceResponse.getGeoFenceType().equalsIgnoreCase("RECTANGLE"))
            tv_info.setText(activity.getResources().getString(R.string.delete_geofence_text));

        tv_info.setOnClickListener(new GeofenceItemClickListener(this));

        // On the first use the engine is started and setup is handed to engineInitListener. If the
        // engine already runs, the map objects are built now.
        if (!MapEngine.isInitialized()) {
            MapEngine.getInstance().init(MConnectApplication.getHereContext(), engineInitListener);
        } else {
            initializeMapObjects();
        }
        return view;
    }


    /**
     * Creates the Map, attaches it to mapView, adds this fragment as a gesture listener and a
     * transform listener, and prepares the empty styled polygon field. It then draws the stored
     * geofence if one exists. It does nothing until the engine is initialized.
     */
    public final void initializeMapObjects() {
        DebugLog.logDebug(TAG, "initializeMapObjects : ");
        if (MapEngine.isInitialized()) {
            map = new Map();
            mapView.setMap(map);
            map.setProjectionMode(Map.Projection.MERCATOR);
            map.setZoomLevel(11d);
            // Integer.MAX_VALUE is passed as the listener priority; the last argument is true.
            mapView.getMapGesture().addOnGestureListener(this, Integer.MAX_VALUE, true);
            polygon = new MapPolygon();
            polygon.setLineColor(Color.RED);
            // Alpha 25 out of 255 gives a faint red fill under a solid red outline; the circle and
            // rectangle below use the same styling.
            polygon.setFillColor(Color.argb(25, 255, 0, 0));
            polygon.setLineWidth(2);
            map.addTransformListener(new MapTransformListener(this));

            if (geoFenceResponse != null) {
                // The map is first centred on the stored centre; a circle then re-centres on its
                // start point and a rectangle on its box centre.
                GeoCoordinate geoFenceCenterLatLong = new GeoCoordinate(geoFenceResponse.getCenterLat(), geoFenceResponse.getCenterLong());
                map.setCenter(geoFenceCenterLatLong, Map.Animation.NONE);
                if (geoFenceResponse.getGeoFenceType().equals("CIRCLE")) {

                    GeoCoordinate geoCoordinate = new GeoCoordinate(geoFenceResponse.getStartLat(), geoFenceResponse.getStartLong());
                    double radius = geoFenceResponse.getRadius();
                    // A circle with a radius of zero or less draws nothing and leaves the default
                    // zoom of 11.
                    if (radius > 0) {
                        map.setCenter(geoCoordinate, Map.Animation.NONE);
                        map.setProjectionMode(Map.Projection.MERCATOR);
                        zoomToRadius(radius);
                        Image iconImg = new Image();
                        try {
                            iconImg.setImageResource(R.drawable.green_marker);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        marker = new MapMarker(geoCoordinate, iconImg);
                        MapCircle mapCircle = new MapCircle(radius, geoCoordinate);
                        mapCircle.setLineColor(Color.RED);
                        mapCircle.setFillColor(Color.argb(25, 255, 0, 0));
                        mapCircle.setLineWidth(2);
                        map.addMapObject(marker);
                        map.addMapObject(mapCircle);
                    }
                } else if (geoFenceResponse.getGeoFenceType().equals("RECTANGLE")) {
                    // The rectangle is built around the stored centre; the start and end
                    // coordinates do not feed the box.
                    GeoCoordinate geoFenceTopLeftLatLong = new GeoCoordinate(geoFenceResponse.getCenterLat(), geoFenceResponse.getCenterLong());
                    GeoCoordinate geoFenceBottomRightLatLong = new GeoCoordinate(geoFenceResponse.getStartLat(), geoFenceResponse.getStartLong());
                    geoFenceBottomRightLatLong = new GeoCoordinate(geoFenceResponse.getEndLat(), geoFenceResponse.getEndLong());
                    float len = geoFenceResponse.getLen();
                    float brd = geoFenceResponse.getBrd();
                    // Both sides must be positive, or no rectangle is drawn.
                    if (len > 0 && brd > 0) {
                        // The zoom for a rectangle comes from its len side, treated as a radius;
                        // for example len 12000 gives zoom 10.3.
                        double radius = len;
                        GeoBoundingBox geoBoundingBox = new GeoBoundingBox(
                                geoFenceTopLeftLatLong, len, brd);
                        // Corners are listed top-left, top-right, bottom-right, bottom-left, so
                        // the ring goes round the box without crossing itself. The two built
                        // corners mix the latitude of one corner with the longitude of the other
                        // and take the top-left altitude.
                        List<GeoCoordinate> polygonGeofenceCoordinateList = new ArrayList<>();
                        polygonGeofenceCoordinateList.add(geoBoundingBox.getTopLeft());
                        polygonGeofenceCoordinateList.add(new GeoCoordinate(geoBoundingBox.getTopLeft().getLatitude(), geoBoundingBox.getBottomRight().getLongitude(), geoBoundingBox.getTopLeft().getAltitude()));
                        polygonGeofenceCoordinateList.add(geoBoundingBox.getBottomRight());
                        polygonGeofenceCoordinateList.add(new GeoCoordinate(geoBoundingBox.getBottomRight().getLatitude(), geoBoundingBox.getTopLeft().getLongitude(), geoBoundingBox.getTopLeft().getAltitude()));

                        map.setCenter(geoBoundingBox.getCenter(), Map.Animation.NONE);
                        zoomToRadius(radius);
                        GeoPolygon geoPolygon = new GeoPolygon(polygonGeofenceCoordinateList);

                        Image iconImg = new Image();
                        try {
                            iconImg.setImageResource(R.drawable.green_marker);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The marker sits at the box centre, not at a corner.
                        marker = new MapMarker(geoBoundingBox.getCenter(), iconImg);
                        MapPolygon polygon = new MapPolygon(geoPolygon);
                        polygon.setLineColor(Color.RED);
                        polygon.setFillColor(Color.argb(25, 255, 0, 0));
                        polygon.setLineWidth(2);
                        map.addMapObject(marker);
                        map.addMapObject(polygon);
                    }
                }
            }


        }
    }


    /**
     * Maps a size in the map's distance units to a fixed zoom level through a table of ranges; a
     * larger size gives a smaller zoom. Nothing changes for a null map or a size of zero or less.
     * The ranges share their end points and are checked in order, so the later check wins at a
     * boundary: 6500 first sets 11 and then 10.7. For example, 12000 falls only in 11500–12500 and
     * gives 10.3.
     */
    public final void zoomToRadius(double d) {
        if (map == null || d <= 0.0d) {
            return;
        }
        // Any positive size under 4000 gives the closest zoom, 12.
        if (d < 4000.0d) {
            map.setZoomLevel(12.0d);
        }

        if (d >= 4000.0d && d <= 6500.0d) {
            map.setZoomLevel(11.0d);
        }
        if (d >= 6500.0d && d <= 8000.0d) {
            map.setZoomLevel(10.7d);
        }
        if (d >= 8000.0d && d <= 10000.0d) {
            map.setZoomLevel(10.7d);
        }
        if (d >= 10000.0d && d <= 11500.0d) {
            map.setZoomLevel(10.4d);
        }
        if (d >= 11500.0d && d <= 12500.0d) {
            map.setZoomLevel(10.3d);
        }
        if (d >= 12500.0d && d <= 13500.0d) {
            map.setZoomLevel(10.2d);
        }
        if (d >= 13500.0d && d <= 15000.0d) {
            map.setZoomLevel(9.9d);
        }
        if (d >= 15000.0d && d <= 16500.0d) {
            map.setZoomLevel(9.7d);
        }
        if (d >= 16500.0d && d <= 17500.0d) {
            map.setZoomLevel(9.5d);
        }
        if (d >= 17500.0d && d <= 18500.0d) {
            map.setZoomLevel(9.3d);
        }
        if (d >= 18500.0d && d <= 20000.0d) {
            map.setZoomLevel(9.3d);
        }

        // From here on the lower bounds are exclusive, so 20000 is settled by the 18500–20000
        // range.
        if (d > 20000.0d && d <= 22000.0d) {
            map.setZoomLevel(9.3d);
        }
        if (d > 22000.0d && d <= 24000.0d) {
            map.setZoomLevel(9.3d);
        }
        if (d > 24000.0d && d <= 26000.0d) {
            map.setZoomLevel(9.1d);
        }
        if (d > 26000.0d && d <= 28000.0d) {
            map.setZoomLevel(8.9d);
        }
        if (d > 28000.0d && d <= 30000.0d) {
            map.setZoomLevel(8.7d);
        }
        if (d > 30000.0d && d <= 32000.0d) {
            map.setZoomLevel(8.5d);
        }
        if (d > 32000.0d && d <= 34000.0d) {
            map.setZoomLevel(8.3d);
        }
        if (d > 34000.0d && d <= 36000.0d) {
            map.setZoomLevel(8.2d);
        }
        if (d > 36000.0d && d <= 38000.0d) {
            map.setZoomLevel(8.1d);
        }
        if (d > 38000.0d && d <= 40000.0d) {
            map.setZoomLevel(8.0d);
        }
        if (d > 40000.0d && d <= 45000.0d) {
            map.setZoomLevel(7.9d);
        }
        // Above 50000 no range matches, so the zoom set earlier stays.
        if (d > 45000.0d && d <= 50000.0d) {
            map.setZoomLevel(7.8d);
        }
    }


    /**
     * Taps are only logged; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTapEvent(PointF p) {
        DebugLog.logDebug("++++", " Map onTapEvent");

        return false;
    }


    /**
     * Assigns the host again; the cast requires the host to be a BaseActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (BaseActivity) getActivity();
    }

    /**
     * onAttach runs before onCreateView, so this assignment is what makes activity usable there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) getActivity();
    }

    /**
     * Hides three items that the host's menu must already contain, because findItem gives null for
     * an id that is not in the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_consolidate_trip).setVisible(false);
        menu.findItem(R.id.action_gsm_signal).setVisible(false);

        MenuItem information = menu.findItem(R.id.action_information);
        information.setVisible(false);

    }


    /**
     * Builds and shows a two-button dialog whose confirm listener gets the given id and whose
     * dismiss listener gets the fragment. Nothing is shown once the host is gone or finishing, so
     * no dialog is attached to a closing window.
     */
    public static void showErrorDialog(GeoFenceViewFragment fragment, String errMsg, final int id) {
        if (fragment.activity == null || fragment.activity.isFinishing())
            return;

        fragment.alertDialog = DialogFactory.createTwoButtonDialog(fragment.activity, errMsg, "OK",
                new DeleteConfirmListener(fragment, id), new GeoFenceViewDialogDismissListener(fragment));
        fragment.alertDialog.show();

    }


    /**
     * A 200 code posts message 1 after a success toast. Any other code posts message 10 carrying
     * the server message. A null body posts message 10 with the Resource's own message. In every
     * case the progress dialog is closed afterwards.
     */
    public final void handleDeleteResponse(Resource<GenericResponse> resource) {
        if (resource.data != null) {
            if (resource.data.getResponseCode() == 200) {

                Toast.makeText(activity, activity.getResources().getString(R.string.geofence_deleted_successfully_text), Toast.LENGTH_SHORT).show();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 10;
                message.obj = resource.data.getMsg();
                handler.sendMessage(message);
            }
        } else {
            Message message = Message.obtain();
            message.what = 10;
            message.obj = resource.message;
            handler.sendMessage(message);
        }
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * A null message falls back to the default please-wait text. The dialog cannot be cancelled,
     * so it stays up until handleDeleteResponse dismisses it.
     */
    public static void showProgressDialog(GeoFenceViewFragment fragment, String message) {
        if (fragment.activity == null || fragment.activity.isFinishing())
            return;

        fragment.progressDialog = new ProgressDialog(fragment.activity);
        String progressText = message == null
                ? fragment.activity.getResources().getString(R.string.please_wait_progress_text) : message;
        fragment.progressDialog.setMessage(progressText);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }


    /**
     * The engine is paused before the view. mapView is checked because onPause can run when no
     * view was ever created.
     */
    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        MapEngine.getInstance().onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Resumes the view and the engine, then fits the map to the free-form polygon when there is
     * one. mapView must already exist here, because it is used without a null check.
     */
    @Override
    public void onResume() {
        DebugLog.logDebug(TAG, "onResume");
        super.onResume();
        mapView.onResume();
        MapEngine.getInstance().onResume();
        if (MapEngine.isInitialized()) {

            if (polygon != null) {

                try {
                    GeoBoundingBox polygonGeoBoundingBoxRegion = polygon.getGeoPolygon()
                            .getBoundingBox();
                    // 100 dp in pixels; for example, at a density of 2.0 this is 200 px, so a 1080
                    // px wide map leaves a 680 px wide area for the shape.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
                    ViewRect viewRect = new ViewRect(padding, padding,
                            map.getWidth() - 2 * padding, map.getHeight() - 2 * padding);
                    // Any RuntimeException from the bounds or the zoom is logged so that resuming
                    // goes on.
                    map.zoomTo(polygonGeoBoundingBoxRegion, viewRect, Map.Animation.NONE, -1);
                } catch (RuntimeException ex) {
                    DebugLog.logDebug(TAG, "connectPolyline : RuntimeException : " + ex.getMessage());
                }
            }


        }
    }


    /**
     * Draws a free-form geofence. It adds an optional centre marker, one red marker for each valid
     * vertex and, when there are at least three vertices, the shared polygon overlay, then fits
     * the view to it. Each array holds longitude at index 0 and latitude at index 1. Nothing is
     * drawn while map is null, and an empty list adds only the centre marker.
     */
    public static void drawCustomPolygon(GeoFenceViewFragment fragment, GeoCoordinate geoCoordinate, List<Double[]> polygonGeofenceCoordinateArray) {

        if (fragment.map != null) {
            // The map is centred and the green marker added only when a centre is given; the
            // vertex markers and the shape are drawn either way.
            if (geoCoordinate != null) {
                GeoCoordinate gc = geoCoordinate;
                fragment.map.setCenter(gc, Map.Animation.NONE);
                if (fragment.map != null) {
                    Image image = new Image();
                    try {
                        image.setImageResource(R.drawable.green_marker);
                        fragment.marker = new MapMarker(gc, image);
                        fragment.map.addMapObject(fragment.marker);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                for (Double[] d : polygonGeofenceCoordinateArray) {
                    DebugLog.logDebug(TAG, " createCustomPolygon : polygonGeofenceCoordinateArray :" + Arrays.toString(d));
                }
            }
            List<GeoCoordinate> polygonGeofenceCoordinateList = new ArrayList<>();
            // Swaps each [longitude, latitude] pair into a GeoCoordinate(latitude, longitude).
            for (int i = 0; i <= polygonGeofenceCoordinateArray.size() - 1; i++) {
                polygonGeofenceCoordinateList.add(new GeoCoordinate(polygonGeofenceCoordinateArray.get(i)[1], polygonGeofenceCoordinateArray.get(i)[0]));
            }
            DebugLog.logDebug(TAG, " createCustomPolygon : polygonGeofenceCoordinateList :" + polygonGeofenceCoordinateList);
            if (!polygonGeofenceCoordinateList.isEmpty()) {

                for (GeoCoordinate geoCoord : polygonGeofenceCoordinateList) {
                    DebugLog.logDebug(TAG, "createTouchPointMarker : geoCoordinate :" + geoCoord + ", map :" + fragment.map);
                    // Null or invalid coordinates get no marker, but they stay in the list that
                    // forms the polygon.
                    if (geoCoord != null && geoCoord.isValid() && fragment.map != null) {
                        MapMarker mapMarker = new MapMarker();
                        Image image = new Image();
                        try {
                            image.setImageResource(R.drawable.trip_end_red_icon);
                            mapMarker.setIcon(image);
                            mapMarker.setCoordinate(geoCoord);
                            fragment.map.addMapObject(mapMarker);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }


            }


            if (!polygonGeofenceCoordinateList.isEmpty()) {

                if (fragment.map != null) {
                    DebugLog.logDebug(TAG, "connectPolyline : polygonGeofenceCoordinateList :" + polygonGeofenceCoordinateList);
                    // A polygon needs at least three vertices; with one or two only the markers
                    // are shown.
                    if (polygonGeofenceCoordinateList.size() > 2) {
                        GeoPolygon geoPolygon = new GeoPolygon(polygonGeofenceCoordinateList);
                        try {
                            // If the new shape is rejected, the fallback sets a sorted copy of
                            // it. A second rejection is only logged, and the overlay is still
                            // added.
                            fragment.polygon.setGeoPolygon(geoPolygon);
                        } catch (IllegalArgumentException iae) {

                            DebugLog.logDebug(TAG, "connectPolyline : IllegalArgumentException : iae :" + iae.getMessage());
                            try {
                                fragment.polygon.setGeoPolygon(geoPolygon.getSortedPolygon());
                            } catch (IllegalArgumentException iae1) {
                                DebugLog.logDebug(TAG, "connectPolyline : IllegalArgumentException : iae1 :" + iae1.getMessage());
                            }
                        }
                        // fragment.polygon must already exist, which initializeMapObjects ensures.
                        fragment.map.addMapObject(fragment.polygon);
                        DebugLog.logDebug(TAG, "connectPolyline : map initialized : " + MapEngine.isInitialized() + ", map height :" + fragment.map.getHeight() + ", width : " + fragment.map.getWidth());
                        if (MapEngine.isInitialized()) {
                            try {
                                GeoBoundingBox polygonGeoBoundingBoxRegion = fragment.polygon.getGeoPolygon()
                                        .getBoundingBox();
                                // Same 100 dp inset as in onResume, but measured on mapView rather
                                // than on map.
                                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, fragment.activity.getResources().getDisplayMetrics());
                                ViewRect viewRect = new ViewRect(padding, padding,
                                        fragment.mapView.getWidth() - 2 * padding, fragment.mapView.getHeight() - 2 * padding);
                                fragment.map.zoomTo(polygonGeoBoundingBoxRegion, viewRect, Map.Animation.NONE, -1);
                            } catch (RuntimeException ex) {
                                DebugLog.logDebug(TAG, "connectPolyline : RuntimeException : " + ex.getMessage());
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * The remaining gesture callbacks are empty or return false, so this fragment consumes no
     * gesture.
     */
    @Override
    public boolean onPinchZoomEvent(float v, PointF pointF) {
        return false;
    }

    @Override
    public void onPanStart() {

    }

    @Override
    public void onPanEnd() {

    }

    @Override
    public void onMultiFingerManipulationStart() {

    }

    @Override
    public void onMultiFingerManipulationEnd() {

    }

    @Override
    public boolean onDoubleTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onPinchLocked() {

    }

    @Override
    public boolean onTwoFingerTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public boolean onRotateEvent(float v) {
        return false;
    }

    @Override
    public void onRotateLocked() {

    }

    @Override
    public boolean onTiltEvent(float v) {
        return false;
    }

    @Override
    public boolean onLongPressEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onLongPressRelease() {

    }

    @Override
    public boolean onMapObjectsSelected(List<ViewObject> list) {
        return false;
    }
}

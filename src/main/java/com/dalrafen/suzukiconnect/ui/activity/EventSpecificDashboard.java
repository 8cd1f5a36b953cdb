/*
 * Shows a single vehicle alert on a HERE map. Alert fields and coordinates come from intent
 * extras, read in onCreate and again in onNewIntent. The map and vehicle marker are built once the
 * map engine is initialized. On resume, the alert type picks the banner text and the popup message
 * and trigger. centerMapOnVehicle then moves the map and marker to the parsed position and opens
 * an EventPopup, but only while the window is attached and no popup exists yet. The ecall icon
 * opens a helpdesk dialog whose callbacks place a phone call and start BcallService with action
 * BCALL.
 */
package com.dalrafen.suzukiconnect.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapView;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.connection.BcallService;
import com.nokia.maps.MapSettings;

import app.callback.ServiceCallback;
import app.callback.StringListener;
import app.listeners.BaseActivity;
import app.listeners.EventDashboardHandler;
import app.listeners.MapInitListener;
import app.ui.EventPopup;
import app.dialog.DialogFactory;
import app.dialog.DebugLog;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import common.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Event dashboard activity to create and show map view.
 */
public class EventSpecificDashboard extends BaseActivity implements View.OnClickListener, ServiceCallback, StringListener {

    /**
     * Constant values.
     */
    public static final String TAG = EventSpecificDashboard.class.getCanonicalName();

    /**
     * Map view object, loads and Initialize here map .
     */
    private MapView mapView;
    /**
     * Graphic marker
     */
    private MapMarker vehicleMarker;
    /**
     * Here Map
     */
    private Map map;
    /**
     * Bound to the main looper; onAttachedToWindow and onResume queue messages 2 and 1 on it.
     */
    public Handler handler = new EventDashboardHandler(this, Looper.getMainLooper());

    private TextView locationText;
    private TextView alertText;
    private String address;
    /**
     * Stays -1 when the launching intent has no extras; onNewIntent never updates it.
     */
    private int alertId = -1;
    private String alertType;
    private String alertDate;
    private String alertTime;

    private EventPopup alertPresenter;

    private double latitude;
    private double longitude;
    private String alertMessage;
    private String alertReason;

    private String alertHelpMessage;
    private String eventMessage;
    private String alertTrigger;
    private Dialog callDialog;
    /**
     * Set and cleared by the window attach and detach callbacks; centerMapOnVehicle opens the
     * popup only while this is true.
     */
    private boolean attachedToWindow = false;

    /**
     * Method to find id for views and calls super and calls function to initialize here SDK
     *
     * @param savedInstanceState Saved instance state Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug(TAG, "onCreate");
        setContentView(R.layout.fragment_event_specific_dashboard);
        mapView = findViewById(R.id.hereMap);
        locationText = findViewById(R.id.locationText);
        alertText = findViewById(R.id.alert_text);
        ImageView img = findViewById(R.id.iv_ecall);
        if (img != null) {
            img.setOnClickListener(this);
        }

        // The boolean from MapSettings.b, given the ".isolated-here-maps" path under the external
        // files dir and the map service string, gates all map setup. When it is false, map stays
        // null.
        boolean isMapEngineOnline = MapSettings.b(CommonUtils.concatStrings(new StringBuilder().append(getApplicationContext().getExternalFilesDir(null)), File.separator, ".isolated-here-maps"), getResources().getString(R.string.suzuki_connect_mapservice));

        /* Initialize the MapEngine and give a callback
         * when it finishes so that the map can be attached
         */
        if (isMapEngineOnline) {
            // On first use, engine init is asynchronous and MapInitListener receives completion.
            // Otherwise the map is built right away, and it must exist before addVehicleMarker
            // adds the marker to it.
            if (!MapEngine.isInitialized()) {
                MapEngine.getInstance().init(MConnectApplication.getHereContext(), new MapInitListener(this));
            } else {
                initializeMapObjects();
                addVehicleMarker();
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Centers the custom logo view in the action bar and shows the cross icon as the
            // home-as-up button.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.cross));
            bar.setCustomView(getLayoutInflater().inflate(R.layout.suzuki_connect_logo_layout, null, false), layoutParams);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent.
            alertId = bundle.getInt("alert id");
            alertType = bundle.getString("alert type");
            // Keeps only the text before the first "(". For example, "Main St (12.9,77.6)" becomes
            // "Main St ". If the key is absent, requireNonNull throws NullPointerException.
            address = Objects.requireNonNull(bundle.getString("location")).split("\\(")[0];
            String time = Objects.requireNonNull(bundle.getString("alert time"));
            parseAlertTime(time);
            alertMessage = bundle.getString("alert message");
            alertReason = bundle.getString("reason");
            alertHelpMessage = bundle.getString("helpmsg");
            String locationBundle = Objects.requireNonNull(bundle.getString("coordinates"));
            parseCoordinates(locationBundle);
        }

        CommonUtils.logWithTag(CommonUtils.generateStringBuilder("onCreate : mAlertID : ").append(alertId).append(", mAlertType :").append(alertType)
                .append(", mAddress :").append(address).append(", mAlertMessage :").append(alertMessage).append(", mAlertReason :")
                .append(alertReason).append(", mAlertHelpMessage :"), alertHelpMessage, TAG);
    }

    public final void parseAlertTime(String time) {
        // Limit 2 splits at the first space only, so "A B C" gives date "A" and time "B C".
        String[] strings = time.split(" ", 2);
        try {
            alertDate = strings[0];
            alertTime = strings[1];
        } catch (ArrayIndexOutOfBoundsException e) {
            DebugLog.logDebug(TAG, "getDateAndTime : ArrayIndexOutOfBoundsException");
        }
    }

    public final void parseCoordinates(String coordinates) {
        // "12.97,77.59" gives latitude 12.97 and longitude 77.59.
        String[] strings = coordinates.split(",");
        try {
            latitude = Double.parseDouble(strings[0]);
            longitude = Double.parseDouble(strings[1]);
        } catch (NumberFormatException e) {
            DebugLog.logDebug(TAG, "getLocation : NumberFormatException");
        }
        DebugLog.logDebug(TAG, CommonUtils.generateStringBuilder("mLatitude :").append(latitude).append(", mLongitude :").append(longitude).toString());
    }


    /**
     * Initialize map objects.
     */

    public final void initializeMapObjects() {
        // Builds the map only once; later calls return without changes.
        if (map == null) {
            DebugLog.logDebug(TAG, "initializeMapObjects");
            map = new Map();
            mapView.setMap(map);
            map.setProjectionMode(Map.Projection.MERCATOR);
            map.setLandmarksVisible(true);
            mapView.setCopyrightLogoPosition(CopyrightLogoPosition.TOP_LEFT);
            // getDimension returns pixels as a float, which is truncated here for the margin.
            int logoMargin = (int) this.getResources().getDimension(R.dimen.here_map_logo_dashboard_margin);
            mapView.setCopyrightMargin(logoMargin);
            // Zoom is set without animation; the center is set later in centerMapOnVehicle.
            map.setZoomLevel(15, Map.Animation.NONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_ecall) {
            // The preference holds number, call-center name and email as CSV. Any field count
            // other than three leaves all three as empty strings.
            String[] strings = AppUtils.splitCsv(AppPrefs.getString("HELPDESK_NUMBER", ""));
            String helpdeskNumber = "";
            String helpdeskCallCenterName = "";
            String helpdeskEmail = "";
            if (strings.length == 3) {
                helpdeskNumber = strings[0];
                helpdeskCallCenterName = strings[1];
                helpdeskEmail = strings[2];
            }

            // Skips showing a dialog on a finishing activity; the reference is kept so onPause can
            // dismiss it.
            if (!isFinishing()) {
                callDialog = DialogFactory.createBcallDialog(this, 1, this, this, helpdeskNumber, helpdeskCallCenterName, helpdeskEmail);
                callDialog.show();
            }
        }
    }

    public final void sendEcallRequest() {
        // Records an analytics event tagged with the stored registration number, or "" when none
        // is stored.
        AppUtils.logAnalyticsEvent(this, "Initiate", "ECall", AppPrefs.getString("STORED_VEHICLE_REG_NO", ""));
    }

    /**
     * To add the vehicle's marker to the map.
     */

    public final void addVehicleMarker() {

        // The marker is created once and added to map, so map must already exist.
        if (vehicleMarker == null) {
            vehicleMarker = new MapMarker();
            Image image = new Image();
            try {
                image.setImageResource(R.drawable.event_car_marker);
            } catch (IOException e) {
                e.printStackTrace();
            }
            vehicleMarker.setIcon(image);
            vehicleMarker.setTitle("Vehicle Marker");
            map.addMapObject(vehicleMarker);
        }
    }

    /**
     * Static so it can reach private state from outside the activity; it does nothing while map is
     * null. Because onPause nulls alertPresenter, at most one popup is created per resume cycle.
     * The popup is placed at the marker's projected screen pixel, offset by the marker's anchor
     * point.
     */
    public static void centerMapOnVehicle(EventSpecificDashboard dashboard) {
        if (dashboard.map != null) {
            dashboard.map.setCenter(new GeoCoordinate(dashboard.latitude, dashboard.longitude), Map.Animation.NONE);
            dashboard.vehicleMarker.setCoordinate(new GeoCoordinate(dashboard.latitude, dashboard.longitude));
            if (!dashboard.isFinishing() && dashboard.attachedToWindow && dashboard.alertPresenter == null) {
                dashboard.alertPresenter = new EventPopup(dashboard, dashboard.eventMessage, dashboard.alertType, dashboard.alertDate, dashboard.alertTime, dashboard.alertTrigger);
                dashboard.alertPresenter.showAt(dashboard, dashboard.map.projectToPixel(dashboard.vehicleMarker.getCoordinate()).getResult(), dashboard.vehicleMarker.getAnchorPoint());
            }
        }
    }

    /*
     * Static helpers for callers outside the activity.
     */

    public static double getLatitude(EventSpecificDashboard dashboard) {
        return dashboard.latitude;
    }

    public static double getLongitude(EventSpecificDashboard dashboard) {
        return dashboard.longitude;
    }

    public static Map getMap(EventSpecificDashboard dashboard) {
        return dashboard.map;
    }

    public static void initializeMapObjects(EventSpecificDashboard dashboard) {
        dashboard.initializeMapObjects();
    }

    public static void addVehicleMarker(EventSpecificDashboard dashboard) {
        dashboard.addVehicleMarker();
    }

    @Override
    public void onAttachedToWindow() {
        // Set before queuing the messages, so it is already true when they are handled.
        attachedToWindow = true;
        if (MapEngine.isInitialized()) {
            // Message 2 is queued before message 1; both are handled only after this callback
            // returns, and only once the engine is initialized.
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(1);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {

        DebugLog.logDebug(TAG, "onDestroy");
        // Remove the vehicle marker from the map.
        if (vehicleMarker != null) {
            // The marker is removed from the map before the map reference is dropped.
            map.removeMapObject(vehicleMarker);
            vehicleMarker = null;
        }
        if (map != null) {
            map = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared so centerMapOnVehicle stops opening the popup once the window is gone.
        attachedToWindow = false;
        super.onDetachedFromWindow();

    }

    @Override
    public void onNewIntent(Intent newIntent) {
        DebugLog.logDebug(TAG, "onNewIntent");
        // Replaces the alert data but not alertId; the onResume that follows reapplies the banner,
        // trigger and address text.
        Bundle bundle = newIntent.getExtras();
        if (bundle != null) {
            alertType = bundle.getString("alert type");

            address = Objects.requireNonNull(bundle.getString("location")).split("\\(")[0];
            String time = Objects.requireNonNull(bundle.getString("alert time"));
            parseAlertTime(time);
            alertMessage = bundle.getString("alert message");
            alertReason = bundle.getString("reason");
            alertHelpMessage = bundle.getString("helpmsg");

            String locationBundle = Objects.requireNonNull(bundle.getString("coordinates"));
            parseCoordinates(locationBundle);
        }
        super.onNewIntent(newIntent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The cross icon in the toolbar behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        DebugLog.logDebug(TAG, "onPause");
        // MapView must receive the pause lifecycle. The popup and dialog are dismissed and nulled
        // so the next resume can create a fresh popup.
        mapView.onPause();
        if (alertPresenter != null) {
            alertPresenter.dismiss();
            alertPresenter = null;
        }
        if (callDialog != null) {
            callDialog.dismiss();
            callDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1057 is the request code used by callNumber; a denial shows a toast, and a grant takes
        // no action here.
        if (requestCode == 1057) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.showToast(this, R.string.grant_permission_text, this, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebug(TAG, "onResume");
        mapView.onResume();

        // Queues the same messages as onAttachedToWindow, so they are sent again after each
        // resume.
        if (MapEngine.isInitialized()) {
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(1);
        }
        // address is null when the activity started without extras.
        locationText.setText(address);
        if (alertType != null) {
            // Matched by exact string. An unmatched type leaves the banner text, eventMessage and
            // alertTrigger at their previous values.
            switch (alertType) {
                case "Preventive Functional Alert":
                    alertText.setText(getResources().getString(R.string.alert_message_malfunction_detected));
                    eventMessage = getResources().getString(R.string.event_car_malfunction_detected);
                    alertTrigger = alertReason;
                    break;
                case "Overspeeding Alert":
                    alertText.setText(getResources().getString(R.string.alert_message_overspeed_detected));
                    eventMessage = getResources().getString(R.string.event_overspeeding_detected);
                    // alertReason is inserted into the km_hr_with_value format, so a reason of
                    // "92" shows as that speed in km/h.
                    alertTrigger = String.format(getResources().getString(R.string.km_hr_with_value), alertReason);
                    CommonUtils.logWithTag(CommonUtils.generateStringBuilder("mAlertTrigger : Over speed :"), alertTrigger, TAG);
                    break;
                case "Geofence Breach":
                    // Spannable text plus LinkMovementMethod makes any links in the geofence
                    // message clickable.
                    alertText.setText(getResources().getText(R.string.alert_message_geofence_breach_detected), TextView.BufferType.SPANNABLE);
                    alertText.setMovementMethod(LinkMovementMethod.getInstance());
                    eventMessage = getResources().getString(R.string.event_geofence_breach_detected);
                    // Geofence and tow-away alerts use the address as the trigger, while the other
                    // types use the reason.
                    alertTrigger = address;
                    break;
                case "Tow Away Alert":
                    alertText.setText(getResources().getString(R.string.alert_message_tow_away_detected));
                    eventMessage = getResources().getString(R.string.event_tow_away_detected);
                    alertTrigger = address;
                    break;
                case "Emergency Alert":
                    alertText.setText(getResources().getString(R.string.alert_message_collision_detected));
                    eventMessage = getResources().getString(R.string.event_ecall_detected);
                    alertTrigger = alertReason;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(String reason) {
        // onFailure and onSuccess both dial the given string and start BcallService with a reason
        // made of blank comma-separated fields. onMessage instead passes its message as the
        // reason.
        callNumber(reason);
        Intent bcallService = new Intent(this, BcallService.class);
        bcallService.setAction("BCALL");
        bcallService.putExtra("BCALL_REASON", " , , , , , ");
        startService(bcallService);
        sendEcallRequest();
    }

    @Override
    public void onMessage(String message) {
        requestCallPermissionAndDial();
        Intent bcallService = new Intent(this, BcallService.class);
        bcallService.setAction("BCALL");
        // Set bcall reason.
        bcallService.putExtra("BCALL_REASON", message);
        startService(bcallService);
        sendEcallRequest();
    }

    @Override
    public void onSuccess(String value) {
        callNumber(value);
        Intent bcallService = new Intent(this, BcallService.class);
        bcallService.setAction("BCALL");
        bcallService.putExtra("BCALL_REASON", " , , , , , ");
        startService(bcallService);
        sendEcallRequest();
    }

    public void callNumber(String number) {

        // From API 23, a missing CALL_PHONE permission triggers a request with code 1057 and
        // returns without dialing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1057);
                return;
            }
        }
        try {

            // An empty or blank number shows a toast instead; a null number throws inside the try
            // and reaches the catch.
            if (number.trim().length() == 0) {
                Toast.makeText(this, getResources().getString(R.string.helpdesk_no_not_available_text), Toast.LENGTH_SHORT).show();
            } else {

                // The tel_uri_format resource receives the number to form the URI passed to
                // ACTION_CALL.
                String uri = String.format(getResources().getString(R.string.tel_uri_format), number);
                DebugLog.logDebug(TAG, "callNumber :" + uri);

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                // Checked again through ContextCompat, so no call starts without the permission on
                // any API level.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Any exception from dialing, such as a missing activity to handle the call, is logged
            // and shown as a toast.
            DebugLog.logDebug(TAG, "Call failed");
            Toast.makeText(this, "Unable to place the call.", Toast.LENGTH_SHORT).show();
        }
    }


}

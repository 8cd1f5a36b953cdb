/*
 * Shows where the car was parked and how long ago. The map centres on a latitude and longitude
 * read from app preferences and marks that point. A handler runs a TickRunnable that calls
 * updateTimer, which redraws the elapsed time and posts itself again every second until onDetach
 * removes it. The button sends the same stored point to an external maps view. MapView receives
 * the fragment's lifecycle calls.
 */
package app.parking.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.alerts.storage.AlertDatabase;
import app.alerts.storage.AlertListener;
import app.dialog.AppPrefs;
import app.dialog.DebugLog;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;
import app.registry.ClassNames;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FindMyCarFragment extends BaseFragment  implements View.OnClickListener, AlertListener, OnMapReadyCallback {

    public static final String TAG = "d.f.a.j.d.d.t";

    public MapView mapView;

    public TextView timeText;

    public BaseActivity parentActivity;

    /**
     * Both are made in the constructor; new Handler() binds to the looper of the thread that
     * builds the fragment, and ticks run on that thread.
     */
    public Handler    handler;
    public Runnable   task;

    /*
          * Public Default Constructor.
          */
    public FindMyCarFragment() {
        handler    = new Handler();
        task       = new TickRunnable(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, so the activity is set in time for the analytics call and
        // later for the toast and intent in onClick.
        parentActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onClick(final View view) {
        if (view == doneButton) {
            try {
                // Missing preferences give empty strings, so the URL's destination becomes a bare
                // comma.
                String latitude = AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LAT", "");
                String longitude = AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LONG", "");
                String urlMap = "http://maps.google.com/maps?daddr="
                                    + latitude + ","
                                    + longitude
                                    + "&dirflg=w";
                // If no app handles this view intent, startActivity throws and the catch shows a
                // toast.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(urlMap));
                parentActivity.startActivity(mapIntent);
            } catch (Exception e) {
                Toast.makeText(parentActivity, "Sorry, Location not available.",
                                        Toast.LENGTH_SHORT)
                                        .show();
                DebugLog.logDebug(TAG, "Can not open map because: " + e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(parentActivity, "Find My Car", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootViewEntity = inflater.inflate(R.layout.fragment_view_car_parking_detail, container,
                                                  false);

        timeText = rootViewEntity.findViewById(R.id.tv_view_carparking_time);
        doneButton = rootViewEntity.findViewById(R.id.view_carparking_btn_done);
        mapView = rootViewEntity.findViewById(R.id.view_carparking_map);
        // MapView needs its host's lifecycle forwarded, starting with onCreate here; the overrides
        // below pass on destroy, low memory, pause and resume.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        doneButton.setOnClickListener(this);

        // Starts the tick loop at once; updateTimer posts the task again each second while a start
        // time can be parsed.
        handler.postDelayed(task, 0);
        return rootViewEntity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes this listener so that no events reach the fragment after its views are gone.
        AlertDatabase.listeners.remove(this);

        super.onDestroyView();

        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending tick so that updateTimer stops running once the fragment leaves its
        // activity.
        handler.removeCallbacks(task);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /*
     * Shows the time elapsed since the car was parked and schedules the next update.
     */
    public static void updateTimer(final FindMyCarFragment fragment) {
        int hours   = 0;
        int mins    = 0;
        int secs    = 0;
        String stringTime   = "";
        // The stored start time is tried first in the plain format, then in the ISO-like one. The
        // quoted 'Z' is literal, so that format is set to read its time in UTC.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sd.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The current time is formatted and then parsed back with the same pattern, which drops
        // its milliseconds.
        String currentDate = simpleDateFormat.format(Calendar.getInstance().getTime());

        Date startTime = null;
        Date endTime 	= null;

        String startParkTime = AppPrefs.getString("PARKING_ASSIST_SERVER_START_PARK_TIME", "");
        // With no stored start time, nothing is shown and no next tick is posted, so the loop
        // stops until onCreateView posts it again.
        if (startParkTime == null || startParkTime.trim().length() == 0) {
            return;
        }
        try {
            // startTime holds the current time and is set before the stored value is parsed, so it
            // survives if only that second parse fails.
            startTime   = (Date) simpleDateFormat.parse(currentDate);
            endTime = (Date) simpleDateFormat.parse(startParkTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null endTime means the plain pattern rejected the stored text, so the UTC pattern is
        // tried; if that also fails, the check below skips the update and the loop ends.
        if ( endTime == null ) {

            try {
                endTime = (Date) sd.parse(startParkTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ( startTime != null && endTime != null ) { // Putting NPE Check here
            // The absolute value keeps the count positive even when the stored time lies ahead of
            // the clock. Example: 3,723,000 ms gives hours 1, mins 62 % 60 = 2 and secs 3723 % 60
            // = 3, shown as 01:02:03 hours; hours do not wrap at 24.
            long difference = Math.abs(startTime.getTime() - endTime.getTime());
            hours = (int)( difference / ( 60 * 60 * 1000) );

            mins = (int)( difference / ( 60 * 1000) ) % 60;
            secs = (int)(difference / (1000)) % 60;

            stringTime = String.format("%02d:%02d:%02d", hours, mins, secs) + " hours";
            fragment.timeText.setText(stringTime);
            // The next update runs a second later.
            fragment.handler.postDelayed(fragment.task, 1000);
        }
    }

    @Override
    public void onEvent(int b, int e, Object o) {
        if ( b == 8 && e == 1 ) {
            List result = (List) o;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        UiSettings uiSettings= googleMap.getUiSettings();
        uiSettings.setIndoorLevelPickerEnabled(true);
        uiSettings.setMapToolbarEnabled(true);
        // Empty or non-numeric stored values make Double.valueOf throw inside the try, so the map
        // is shown without a marker or a camera move.
        String latStr = AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LAT", "");
        String longStr = AppPrefs.getString("PARKING_ASSIST_SERVER_MAP_LONG", "");

        try {
            LatLng location = new LatLng(Double.valueOf(latStr), Double.valueOf(longStr));

            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.setMapType(1);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            googleMap.addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(
                                                          R.drawable.vector_smart_object))).setTag(ClassNames.carMarkerTag);
            // The camera jumps to zoom 15 on the point and is then animated, ending with a
            // two-second zoom to 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F), 2000, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreateView; onClick compares the clicked view against it by identity.
     */
    public Button doneButton;

}

/*
 * Builds a PopupWindow that shows live trip figures for a vehicle and lets the user copy its GPS
 * text. The constructor inflates the layout, looks up the views, and fills either the moving group
 * (duration, speed, distance) or the parked group (parking time, last GPS fix), depending on
 * whether the trip status is "started". setTripStarted chooses which group is visible. A long
 * click on the coordinates copies them to the clipboard and requests a Toast through a
 * PopupMessageHandler bound to the main looper.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.LiveTripDetails;

import app.dialog.AppUtils;
import app.dialog.DebugLog;

import java.util.concurrent.TimeUnit;

public class TripPopup implements View.OnLongClickListener {
    public static final String TAG = "d.f.a.c.f";
    public View view;
    public PopupWindow popupWindow;
    public Context context;
    public Drawable background = null;
    public RelativeLayout durationLayout;
    public TextView durationView;
    public RelativeLayout speedDistanceLayout;
    public TextView speedView;
    public TextView distanceView;
    public RelativeLayout parkingLayout;
    public TextView parkingDurationView;
    public LinearLayout gpsLayout;
    public TextView gpsView;
    public LiveTripDetails tripDetails;
    /**
     * Bound to the main Looper, so the Toast that onLongClick requests is shown on the main
     * thread.
     */
    public Handler handler = new PopupMessageHandler(this, Looper.getMainLooper());

    public TripPopup(Context context, LiveTripDetails liveTripDetails){
        this.context = context;
        popupWindow = new PopupWindow(context);
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater != null ? inflater.inflate(R.layout.map_popup_layout, null) : null;
        popupWindow.setContentView(view);
        this.tripDetails = liveTripDetails;
        durationLayout = view.findViewById(R.id.tripon_duration);
        durationView = view.findViewById(R.id.tripDuration);
        speedDistanceLayout = view.findViewById(R.id.tripon_speed_distance);
        speedView = view.findViewById(R.id.speed);
        distanceView = view.findViewById(R.id.distance);
        parkingLayout = view.findViewById(R.id.tripoff_totalParkingTime);
        parkingDurationView = view.findViewById(R.id.totalParkingDuration);
        gpsLayout = view.findViewById(R.id.tripoff_gpsLyt);
        gpsView = view.findViewById(R.id.gpsCoordinate);
        // The popup itself is the long-click listener, and onLongClick filters by view id.
        gpsView.setOnLongClickListener(this);

        if(tripDetails != null){
            DebugLog.logDebug(TAG, "updateUI:"+tripDetails.getTripStatus());
            // Any status other than exactly "started", including null, is treated as parked.
            if(tripDetails.getTripStatus() != null && tripDetails.getTripStatus().equals("started")){
                setTripStarted(true);
                // Both branches require getVehicleStatus() to be non-null.
                if(tripDetails.getVehicleStatus().getTripDuration()!= null) {
                    // The duration string holds milliseconds as a long, so "5400000" gives 5400
                    // seconds, which is passed as text to formatDurationString; a non-numeric
                    // string throws NumberFormatException.
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(tripDetails.getVehicleStatus().getTripDuration()));
                    DebugLog.logDebug("Utils", "convertMillisecsToSecs :" + seconds);
                    durationView.setText(String.format(context.getResources().getString(R.string.map_pop_view_hh_mm), AppUtils.formatDurationString(context, String.valueOf(seconds))));
                }
                if(tripDetails.getVehicleStatus().getSpeed() != null)
                    speedView.setText(String.valueOf(AppUtils.roundToScale(Double.parseDouble(tripDetails.getVehicleStatus().getSpeed()),1)));
                if(tripDetails.getVehicleStatus().getDistance() != null)
                    distanceView.setText(String.valueOf(AppUtils.roundToScale((Double.parseDouble(tripDetails.getVehicleStatus().getDistance())/ 1000),1)));
            }else{
                setTripStarted(false);
                // Shown when the parking time is null or empty.
                String tpt = "00:00";
                if(tripDetails.getVehicleStatus().getTpt() != null && !tripDetails.getVehicleStatus().getTpt().equals("")){
                    tpt = AppUtils.formatDurationString(context, tripDetails.getVehicleStatus().getTpt());
                }
                parkingDurationView.setText(String.format(context.getResources().getString(R.string.map_pop_view_hh_mm), tpt));
                if(tripDetails.getGpsCoordinates() != null && tripDetails.getGpsCoordinates().size() != 0){
                    // Only the last entry of the coordinate list is shown: index 0 is read as
                    // latitude and index 1 as longitude, and each goes through roundToScale with
                    // scale 4.
                    double lat = AppUtils.roundToScale(tripDetails.getGpsCoordinates().get(tripDetails.getGpsCoordinates().size()-1)[0],4);
                    double lng = AppUtils.roundToScale(tripDetails.getGpsCoordinates().get(tripDetails.getGpsCoordinates().size()-1)[1],4);
                    gpsView.setText(String.format("(%s, %s)", lat, lng));
                }
            }
        }
    }

    /**
     * Static accessor that PopupMessageHandler uses to reach the context.
     */
    public static Context getContext(TripPopup popup) {
        return popup.context;
    }

    /**
     * Afterwards exactly one group is visible: true shows duration and speed/distance, and false
     * shows parking time and GPS.
     */
    public final void setTripStarted(boolean status){
        if(status){
            parkingLayout.setVisibility(View.GONE);
            gpsLayout.setVisibility(View.GONE);
            durationLayout.setVisibility(View.VISIBLE);
            speedDistanceLayout.setVisibility(View.VISIBLE);
        }else{
            parkingLayout.setVisibility(View.VISIBLE);
            gpsLayout.setVisibility(View.VISIBLE);
            durationLayout.setVisibility(View.GONE);
            speedDistanceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The id check limits the copy behaviour to the coordinates view, even if this listener is
        // attached elsewhere.
        if(v.getId() == R.id.gpsCoordinate){
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("GPS Coordinates", gpsView.getText().toString());
            // With no clipboard service the copy is skipped, but the confirmation message is still
            // sent.
            if(clipboard != null) clipboard.setPrimaryClip(clip);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = String.format(context.getResources().getString(R.string.vehicle_info_gps_coordinate_copy_message), gpsView.getText());
            handler.sendMessage(msg);
        }
        // Returning false leaves the long click unconsumed, so the view may also handle the press
        // as a normal click.
        return false;
    }
}

/*
 * Shows one nearby fuel station on a map and opens external navigation to it. onCreateView reads
 * the station from a serialized argument and requests the map, then onMapReady places car and
 * fuel-station markers at the origin and destination and zooms to the origin. The message handler
 * calls the static helpers handleRouteResult, showError and hideProgress to report route results
 * and errors. drawRoute turns lists of point maps into a blue polyline and fits the camera to it,
 * and the destroyed flag gates the analytics event sent after a navigate click.
 */
package app.nearby.fuelstation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import d.f.a.j.fragment.BaseFragment;
import app.parking.photo.NearbyParkingListFragment;
import app.dialog.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import app.listeners.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyFuelStationDetailFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener {

    public Button navigateButton;
    public static final String TAG = NearbyParkingListFragment.class.getCanonicalName();
    public GoogleMap map;
    /**
     * Stays null when arguments are absent or lack the detail key; navigate then only shows a
     * toast.
     */
    public NearByResultSet station;
    /**
     * Created in onMapReady; hideProgress checks it for null before dismissing.
     */
    public ProgressDialog progressDialog;
    public BaseActivity activity;
    /**
     * Last error dialog built by showError; DismissProgressClickListener reads it through
     * getDialog.
     */
    public Dialog dialog;
    public boolean destroyed = false;

    public static void handleRouteResult(NearbyFuelStationDetailFragment owner, Object result) {
        owner.drawRoute(result);
    }

    public static Dialog getDialog(NearbyFuelStationDetailFragment owner) {
        return owner.dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an activity already set and otherwise casts the host, so the host must be a
        // BaseActivity.
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the navigate button is handled; clicks on other views do nothing.
        if (view == navigateButton) {
            if (station == null) {
                Toast.makeText(activity, "Sorry, Location not available.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    String location = station.getDestLat() + "";
                    String location2 = station.getDestLng() + "";
                    String mLat = station.getOriginLat() + "";
                    String mLon = station.getOriginLng() + "";
                    String url;
                    // With origin text present the URL carries both ends, e.g.
                    // saddr=12.9,77.6&daddr=13.0,77.7; otherwise it carries only daddr.
                    if (mLat != null && mLat.trim().length() != 0 && mLon != null && mLon.trim().length() != 0) {
                        url = "http://maps.google.com/maps?saddr="
                                + mLat
                                + "," + mLon + "&daddr="
                                + location + "," + location2;
                    } else {
                        url = "http://maps.google.com/maps?daddr="
                                + location + "," + location2;
                    }
                    // ACTION_VIEW lets the system pick an app for the maps URL; if none can handle
                    // it, startActivity throws and the catch shows the same toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Sorry, Location not available.", Toast.LENGTH_SHORT).show();
                    DebugLog.logDebug(TAG, "Can not open map because: " + e);
                    e.printStackTrace();
                }
            }
            // Sent whether or not the map opened, tagged with the stored vehicle registration
            // number or an empty string.
            if (!destroyed)
                AppUtils.logAnalyticsEvent(activity, "Navigate", "FuelStation", AppPrefs.getString("STORED_VEHICLE_REG_NO", ""));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.destroyed = false;
        // activity was set in onAttach, which runs before onCreate in the fragment lifecycle.
        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(activity, "Fuel Stations Near By Detail", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Inflates the parking-detail layout; its name and address-name views receive the station
        // name and destination.
        View view = inflater.inflate(R.layout.fragment_nearby_parking_detail, group, false);
        TextView nameView = view.findViewById(R.id.tv_parking_name);
        TextView addressView = view.findViewById(R.id.tv_parking_address);
        TextView addressNameView = view.findViewById(R.id.tv_parking_address_name);
        navigateButton = view.findViewById(R.id.nearbyparking_btn_done);
        navigateButton.setOnClickListener(this);

        // The map is a child fragment of this layout, and getMapAsync later calls onMapReady, so
        // the markers depend on it being found.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.nearbyparking_map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
        // KEY_NEARBY_FUELSTATION_DETAIL must hold a serialized NearByResultSet; without it the
        // text views keep their layout values.
        if (getArguments() != null)
            station = (NearByResultSet) getArguments().getSerializable("KEY_NEARBY_FUELSTATION_DETAIL");
        if (station != null) {
            nameView.setText(station.getParkingname());
            addressNameView.setText(station.getDestination());
        }
        new DetailMessageHandler(this, Looper.getMainLooper());
        return view;
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    /**
     * Expects routes as lists of maps with "lat" and "lng" strings, and a missing key or
     * non-numeric text makes parseDouble throw. For example, two routes of 3 and 5 points each
     * build options, but only the second, holding 5 points, survives the loop.
     */
    public final void drawRoute(Object mapPlanList) {
        List<List<HashMap<String, String>>> routePlanList = (List<List<HashMap<String, String>>>) mapPlanList;
        ArrayList<LatLng> points = null;
        // Both stay null for an empty route list, which leaves the map untouched.
        PolylineOptions lineOptions = null;

        // Traversing through all the routes
        for (int i = 0; i < routePlanList.size(); i++) {
            points = new ArrayList<LatLng>();
            lineOptions = new PolylineOptions();

            // Fetching i-th route
            List<HashMap<String, String>> path = routePlanList.get(i);

            // Fetching all the points in i-th route
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            // Adding all the points in the route to the line options
            lineOptions.addAll(points);
            lineOptions.width(8.0f);
            lineOptions.color(Color.BLUE);
        }

        // Drawing the polyline of the last route and fitting the camera to it
        if (map != null && lineOptions != null) {
            map.addPolyline(lineOptions);
            // The bounds cover every point of the kept route, and 100 is the padding in pixels
            // around them.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            // The camera jumps to the bounds and then animates to the same update over 1000 ms.
            map.moveCamera(cameraUpdate);
            map.animateCamera(cameraUpdate, 1000, null);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (activity == null)
            activity = (BaseActivity) getActivity();

        if (activity != null && activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Fetching route. Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        map = googleMap;
        map.getUiSettings().setCompassEnabled(false);
        // Requires station to have been set in onCreateView; both ends come from its stored
        // coordinates.
        LatLng origin = new LatLng(station.getOriginLat(), station.getOriginLng());
        LatLng dest = new LatLng(station.getDestLat(), station.getDestLng());

        // Builds query text of the form origin=lat,lng&destination=lat,lng&sensor=false.
        String str_origin = "origin=" + station.getOriginLat() + "," + station.getOriginLng();

        // Destination of route
        String str_dest = "destination=" + station.getDestLat() + "," + station.getDestLng();

        String sensor = "sensor=false";

        // Route query parameters
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        // Starts at zoom 15 on the origin; drawRoute later reframes the camera to the route.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(origin, 15f));

        if (map != null) {
            // The car icon marks the origin and the fuel-station icon marks the destination.
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(origin);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_icon));
            map.addMarker(markerOptions);

            MarkerOptions destMarker = new MarkerOptions();
            destMarker.position(dest);
            destMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.fuel_station));
            map.addMarker(destMarker);
        }
    }

    /**
     * Shows a non-cancelable one-button dialog with the reason, only while the activity exists and
     * is not finishing; each call replaces the stored dialog reference.
     */
    public static void showError(NearbyFuelStationDetailFragment owner, String reason) {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.dialog = DialogFactory.createOneButtonDialog(owner.activity, reason, "OK", new DismissProgressClickListener(owner));
            owner.dialog.setCancelable(false);
            owner.dialog.show();
        }
    }

    /**
     * Does nothing when no progress dialog was made or it is already hidden.
     */
    public static void hideProgress(NearbyFuelStationDetailFragment owner) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

}

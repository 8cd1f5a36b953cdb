/*
 * Shows one parking spot chosen in the nearby list, read from the fragment's arguments. The child
 * map fragment reports through onMapReady, which keeps the map, centres it on the origin, and
 * places a car marker there and a parking marker at the destination. Route data that arrives on a
 * DetailHandler reaches drawRoute through handleRouteResult, which adds the polyline and fits the
 * camera to it. Errors open a dialog that DismissClickListener closes. The done button passes the
 * points to an external maps app as a directions link.
 */
package app.parking.photo;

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

import app.dialog.DebugLog;
import app.dialog.DialogFactory;
import d.f.a.j.fragment.BaseFragment;
import app.listeners.BaseActivity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParkingDetailFragment extends BaseFragment implements
        OnMapReadyCallback, View.OnClickListener {
    public static final String TAG = NearbyParkingListFragment.class.getCanonicalName();
    /**
     * Set in onMapReady; drawRoute draws only once this is non-null, so route data that arrives
     * earlier is not shown.
     */
    public GoogleMap mapController;
    /**
     * Read from the arguments in onCreateView; it is null when the argument is missing, and
     * onClick answers that case with a toast.
     */
    public NearByResultSet selectedParking;

    public Button doneButton;

    public BaseActivity parentActivity;

    public ProgressDialog progressDialog;

    public Dialog errorDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (parentActivity == null) {
            parentActivity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view == doneButton) {
            if (selectedParking == null) {
                Toast.makeText(parentActivity, "Sorry, Location not available.", Toast.LENGTH_SHORT)
                        .show();
            } else {
                try {
                    // The coordinates become strings by concatenation. The origin is added as
                    // saddr only when both origin strings are non-blank; otherwise the link
                    // carries only daddr.
                    String destLat = selectedParking.getDestLat() + "";
                    String destLng = selectedParking.getDestLng() + "";
                    String srcLat = selectedParking.getOriginLat() + "";
                    String srcLng = selectedParking.getOriginLng() + "";

                    String urlMap;
                    if (srcLat.trim().length() != 0 && srcLng.trim().length() != 0) {
                        urlMap = "http://maps.google.com/maps?saddr="
                                + srcLat + "," + srcLng + "&daddr=" + destLat + "," + destLng;
                    } else {
                        urlMap = "http://maps.google.com/maps?daddr=" + destLat + "," + destLng;
                    }
                    // If no app handles the view intent, startActivity throws, and the catch turns
                    // that into a toast and a debug log.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // parentActivity was set in onAttach, which runs before onCreate.
        FirebaseAnalytics.getInstance(MConnectApplication.instance).setCurrentScreen(parentActivity, "Nearby Parking Detail", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        View rootViewEntity = inflater.inflate(R.layout.fragment_nearby_parking_detail, container,
                false);
        TextView tvParkingName = rootViewEntity.findViewById(R.id.tv_parking_name);
        TextView tvParkingAddress = rootViewEntity.findViewById(R.id.tv_parking_address);
        TextView tvParkingAddressName = rootViewEntity.findViewById(R.id.tv_parking_address_name);

        doneButton = rootViewEntity.findViewById(R.id.nearbyparking_btn_done);
        doneButton.setOnClickListener(this);

        // The map is a child fragment in this layout, so it is looked up in the child fragment
        // manager; if it is absent, onMapReady is not requested and no markers or route appear.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.nearbyparking_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        // This is the key under which NearbyParkingListFragment.onItemClick stores the chosen
        // result.
        if (getArguments() != null) {
            selectedParking = (NearByResultSet) getArguments()
                    .getSerializable("KEY_NEARBY_PARKING_DETAIL");
        }
        if (selectedParking != null) {
            tvParkingName.setText(selectedParking.getParkingname());
            tvParkingAddressName.setText(selectedParking.getDestination());
        }

        new DetailHandler(this, Looper.getMainLooper());

        return rootViewEntity;
    }

    /**
     * Expects a list of routes, each a list of maps holding "lat" and "lng" as decimal strings; a
     * missing key or a non-numeric value makes Double.parseDouble throw.
     */
    public final void drawRoute(final Object obj) {
        @SuppressWarnings("unchecked")
        List<List<HashMap<String, String>>> path = (List<List<HashMap<String, String>>>) obj;
        // Both are replaced for every route, so after the loop they hold the last route's points
        // and options. For example, with routes of 3 and 5 points, the 5-point route is used; with
        // an empty path they stay null and nothing is drawn.
        ArrayList<LatLng> points = null;
        PolylineOptions polyLineOptions = null;

        // Traversing through all the routes
        for (int i = 0; i < path.size(); i++) {
            points = new ArrayList<>();
            polyLineOptions = new PolylineOptions();

            // Fetching i-th route
            List<HashMap<String, String>> point = path.get(i);

            // Fetching all the points in i-th route
            for (int j = 0; j < point.size(); j++) {
                HashMap<String, String> hashMap = point.get(j);

                double latitude = Double.parseDouble(hashMap.get("lat"));
                double longitude = Double.parseDouble(hashMap.get("lng"));
                LatLng position = new LatLng(latitude, longitude);

                points.add(position);
            }

            // Adding all the points in the route to LineOptions
            polyLineOptions.addAll(points);
            polyLineOptions.width(8);
            polyLineOptions.color(Color.BLUE);
        }

        // Only the last route is drawn and framed
        if (mapController != null && polyLineOptions != null) {
            mapController.addPolyline(polyLineOptions);

            // The bounds cover every point of that route; the camera moves to them with 100 pixels
            // of padding and then animates there over one second. A route with no points makes
            // build() throw IllegalStateException.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();

            int padding = 100;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mapController.moveCamera(cu);
            mapController.animateCamera(cu, 1000, null);
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        if (parentActivity == null) {
            parentActivity = (BaseActivity) getActivity();
        }
        if (parentActivity != null && parentActivity.isFinishing()) {
            progressDialog = new ProgressDialog(parentActivity);
            progressDialog.setMessage("Fetching route. Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // Stored for drawRoute, which needs it to add the polyline and move the camera.
        mapController = googleMap;
        mapController.getUiSettings().setCompassEnabled(false);

        // selectedParking must be set by now; both markers and the first camera position come from
        // its origin and destination.
        final LatLng originLoc = new LatLng(selectedParking.getOriginLat(),
                selectedParking.getOriginLng());
        final LatLng destLoc = new LatLng(selectedParking.getDestLat(),
                selectedParking.getDestLng());

        final String src = "origin=" + selectedParking.getOriginLat() + "," + selectedParking.getOriginLng();
        final String dst = "destination=" + selectedParking.getDestLat() + "," + selectedParking.getDestLng();
        final String parameters = src + "&" + dst + "&" + "sensor=false";

        // The camera starts at the origin at zoom 15; a later drawRoute call reframes it around
        // the route.
        mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(originLoc,
                15.0F));

        if (mapController != null) {
            // The origin gets the car icon and the destination gets the parking icon.
            mapController.addMarker(new MarkerOptions().position(originLoc)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_icon)));
            mapController.addMarker(new MarkerOptions().position(destLoc)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.parking)));
        }
    }

    /**
     * Shown only while the activity exists and is not finishing. OK goes to DismissClickListener,
     * which only closes the dialog, so the user stays here, unlike the list screen's retry, which
     * also steps back.
     */
    public static void showErrorDialog(final ParkingDetailFragment fragment, final String message) {
        if (fragment.parentActivity != null && !fragment.parentActivity.isFinishing()) {
            fragment.errorDialog = DialogFactory.createOneButtonDialog(fragment.parentActivity,
                    message, "OK", new DismissClickListener(fragment));
            fragment.errorDialog.setCancelable(false);
            fragment.errorDialog.show();
        }
    }

    /**
     * Null-safe and does nothing when the dialog is closed; DetailHandler calls it after a route
     * has been drawn.
     */
    public static void dismissProgress(ParkingDetailFragment fragment) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    /**
     * A static bridge that lets DetailHandler reach the instance method drawRoute.
     */
    public static void handleRouteResult(ParkingDetailFragment fragment, Object object) {
        fragment.drawRoute(object);
    }

    public static Dialog getErrorDialog(ParkingDetailFragment fragment) {
        return fragment.errorDialog;
    }
}

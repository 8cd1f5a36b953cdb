/*
 * Applies a reverse geocode result to one of two screens, chosen by the constructor that built it.
 * With a create-screen owner, that path runs and returns; otherwise the address goes to the
 * geofence fragment, either posted through its handler as message 6 or stored directly as the
 * vehicle location text.
 */
package app.geofence.ui;

import android.os.Message;
import android.widget.Toast;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.dalrafen.suzukiconnect.R;

import app.dialog.DebugLog;

public class ReverseGeocodeListener implements ResultListener {

    /**
     * Fields for the geofence-fragment path; owner stays null there.
     */
    public GeofenceFragment fragment;
    public boolean sendToHandler;
    /**
     * Fields for the create-screen path; fragment stays null there.
     */
    public CreateGeoFenceFragment owner;
    public boolean encodeState;
    public GeoCoordinate coordinate;

    public ReverseGeocodeListener(final GeofenceFragment fragment, final boolean sendToHandler) {
        this.fragment = fragment;
        this.sendToHandler = sendToHandler;
    }

    /**
     * For the create screen: a found address fills the location field, redraws the circle at the
     * looked-up point in circle mode, and with encodeState also becomes the baseline and vehicle
     * address.
     */
    public ReverseGeocodeListener(final CreateGeoFenceFragment owner, final Message message, final boolean encodeState, final GeoCoordinate coordinate) {
        this.owner = owner;
        this.encodeState = encodeState;
        this.coordinate = coordinate;
    }

    @Override
    public void onCompleted(final Object data, final ErrorCode error) {
        final Location location = (Location) data;
        // A non-null owner selects the create-screen path, which returns without reaching the
        // fragment code even on error.
        if (owner != null) {
            if (error == ErrorCode.NONE && location != null) {
                String address = location.getAddress().toString();
                owner.suggestionsEnabled = false;
                CreateGeoFenceFragment.getLocationInput(owner).setText(address);
                // Runs before setCurrentAddress below, so it receives the previous address
                // alongside the new one.
                CreateGeoFenceFragment.invokeUpdateCreateButtonState(owner, owner.currentAddress, address);
                if (CreateGeoFenceFragment.isCircleMode(owner)) {
                    CreateGeoFenceFragment.invokeCreateCircleOverlay(owner, coordinate, CreateGeoFenceFragment.getRadius(owner));
                }
                if (encodeState) {
                    CreateGeoFenceFragment.setCurrentAddress(owner, address);
                    CreateGeoFenceFragment.setVehicleAddress(owner, address);
                }
            }
            return;
        }
        // An error leaves the fragment's address fields unchanged and only logs.
        if (error == ErrorCode.NONE) {
            if (location != null) {
                fragment.vehicleAddress = location.getAddress().toString();
                // With sendToHandler, message 6 puts the address into the location field on the
                // handler's looper; otherwise it is only kept as the vehicle location text.
                if (sendToHandler) {
                    fragment.handler.sendEmptyMessage(6);
                } else {
                    fragment.vehicleLocationText = location.getAddress().toString();
                }
            } else {
                // A successful lookup that returns no location shows a toast and falls back to a
                // fixed address.
                Toast.makeText(fragment.activity, fragment.activity.getResources().getString(R.string.create_geofence_error_fetching_address), Toast.LENGTH_SHORT).show();
                fragment.vehicleAddress = "India Gate, New Delhi";
            }
        } else {
            DebugLog.logDebug(fragment.logTag, "error in rev geo code");
        }
    }
}

/*
 * Runs create-screen updates on the looper passed in, choosing the action by msg.what and reaching
 * the fragment through its static helpers. Codes outside 3 to 8 are ignored.
 */
package app.geofence.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrafen.suzukiconnect.model.GetVehicleLocation;
import com.here.android.mpa.common.GeoCoordinate;

/**
 * Messages of the create screen: 3 created, 4 vehicle location (double[] lat, lon), 5 no vehicle
 * location, 6 progress text, 7 map tapped, 8 toast text.
 */
public class MapUpdateHandler extends Handler {

    public final CreateGeoFenceFragment owner;

    public MapUpdateHandler(CreateGeoFenceFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Once a geofence is created, exactly one screen is popped off the back stack.
                CreateGeoFenceFragment.getBaseActivity(owner).popScreens(1);
                break;
            case 4:
                // obj must be a double[] of at least two entries. For example, {12.9, 77.6} is
                // stored as latitude 12.9 and longitude 77.6, shown, and reverse-geocoded.
                double[] d = (double[]) msg.obj;
                GetVehicleLocation vehicleLocation = new GetVehicleLocation();
                vehicleLocation.setLat(d[0]);
                vehicleLocation.setLon(d[1]);
                CreateGeoFenceFragment.setVehicleLocation(owner, vehicleLocation);
                CreateGeoFenceFragment.invokeShowLocationCoordinates(owner, d[0], d[1]);
                CreateGeoFenceFragment.invokeReverseGeocodeCoordinate(owner, new GeoCoordinate(d[0], d[1]), true);
                break;
            case 5:
                // (0, 0) makes the screen use the last stored coordinate.
                CreateGeoFenceFragment.invokeShowLocationCoordinates(owner, 0, 0);
                break;
            case 6:
                // For codes 6 and 8, obj must be a String, or the cast throws.
                CreateGeoFenceFragment.showProgressDialog(owner, (String) msg.obj);
                break;
            case 7:
                CreateGeoFenceFragment.resetLocationIcons(owner);
                break;
            case 8:
                CreateGeoFenceFragment.showToast(owner, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}

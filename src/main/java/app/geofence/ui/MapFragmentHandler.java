/*
 * Runs numbered messages on the geofence map fragment's looper, so work started elsewhere updates
 * the map, input field and dialogs on that thread. Each code maps to one fragment action: closing
 * the screen, drawing the fence after a vehicle location result or failure, filling search
 * suggestions or the address field, centring the map, showing or hiding progress, resetting icons,
 * toasts, and starting polygon editing. Most cases read fragment fields that must be set before
 * the message is sent.
 */
package app.geofence.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;

import app.dialog.DebugLog;

import java.util.List;

/*********************
 *
 * Message Handler to perform message related actions
 *
 ***********************/

public class MapFragmentHandler extends Handler {

    public final GeofenceFragment fragment;

    public MapFragmentHandler(final GeofenceFragment fragment, final Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Codes 1 and 2 both end polygon editing and pop two screens from the activity.
            case 1:
            case 2:

                fragment.isPolygonStarted = false;
                fragment.activity.popScreens(2);

                break;
            case 3:
                DebugLog.logDebug(fragment.logTag, "_WHAT_UPDATE_GET_VEHICLE_LOCATION");
                final String text = "_WHAT_UPDATE_GET_VEHICLE_LOCATION : geofence type :" + fragment.geoFenceResponse.getGeoFenceType() + ", polygon coordinates :" + fragment.geoFenceResponse.getPolygonCoordinates();
                DebugLog.logDebug(fragment.logTag, text);

                if (fragment.geoFenceResponse != null) {
                    // msg.obj must be a double array with longitude at index 0 and latitude at
                    // index 1.
                    final double[] coordinate = (double[]) msg.obj;
                    final double longitude = coordinate[0];
                    final double latitude = coordinate[1];

                    // A zero in either value counts as no position: the vehicle coordinate takes a
                    // fixed default and no reverse geocode or POI request is made.
                    if (longitude != 0d && latitude != 0d) {
                        fragment.vehicleCoordinate = new GeoCoordinate(longitude, latitude);
                        fragment.reverseGeocodeCoordinate(new GeoCoordinate(longitude, latitude), false);
                        fragment.triggerPOIExploreRequest();
                    } else {
                        fragment.vehicleCoordinate = new GeoCoordinate(28.613138, 77.229467);
                    }

                    // A circle is drawn from the start coordinate with the response's radius, a
                    // POLYGON type around the centre coordinate, and any other type draws nothing.
                    if (fragment.isCircle) {
                        fragment.createCircleOverlay(fragment.mStartGeoCoordinate, fragment.geoFenceResponse.getRadius());
                    } else if (fragment.geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                        fragment.createCustomPolygon(fragment.mCenterGeoCoordinate, fragment.geoFenceResponse.getPolygonCoordinates());
                    }
                }
                break;

            case 4:
                if (msg.obj != null) {
                    fragment.searchAdapter = new SuggestAdapter(fragment.activity, 0, (List) msg.obj);
                    fragment.locationInput.setAdapter(fragment.searchAdapter);
                }
                break;
            case 5:
                DebugLog.logDebug(fragment.logTag, "_WHAT_UPDATE_GET_VEHICLE_LOCATION_FAILIURE");
                final String text1 = "_WHAT_UPDATE_GET_VEHICLE_LOCATION_FAILIURE : geofence type :" + fragment.geoFenceResponse.getGeoFenceType() + ", polygon coordinates :" + fragment.geoFenceResponse.getPolygonCoordinates();
                DebugLog.logDebug(fragment.logTag, text1);
                // On failure the map is centred on the stored centre and the same fence is drawn,
                // leaving the vehicle coordinate as it was.
                fragment.map.setCenter(fragment.mCenterGeoCoordinate, Map.Animation.NONE);

                if (fragment.isCircle) {
                    fragment.createCircleOverlay(fragment.mStartGeoCoordinate, fragment.geoFenceResponse.getRadius());
                } else if (fragment.geoFenceResponse.getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                    fragment.createCustomPolygon(fragment.mCenterGeoCoordinate, fragment.geoFenceResponse.getPolygonCoordinates());
                }

                break;
            case 6:
                // Code 6 follows a reverse geocode that set vehicleAddress; newline characters are
                // removed so the address fits the input line, and any suggestion drop-down is
                // closed.
                if (fragment.vehicleAddress != null) {
                    fragment.locationInput.setText(fragment.vehicleAddress.replaceAll("\\n", ""));
                    fragment.locationInput.dismissDropDown();
                    DebugLog.logDebug(fragment.logTag, "_WHAT_UPDATE_LOCATION_ON_EDIT_TEXT isLayoutUpdated");
                    fragment.updateCreateButton(fragment.geofenceLocation, fragment.vehicleAddress, true, false, false);
                }
                break;

            case 7:
                fragment.map.setCenter(fragment.mCenterGeoCoordinate, Map.Animation.NONE);
                break;

            case 8:
                // msg.obj carries the progress text; code 12 dismisses the dialog.
                fragment.showProgressDialog((String) msg.obj);
                break;
            case 9:
                fragment.resetLocationIcons();
                break;
            case 10:
                // msg.obj carries the toast text.
                Toast.makeText(fragment.activity, (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            case 11:
                // Code 11 marks polygon editing as started and updates the create button with the
                // polygon coordinates' string form and the seek bar's formatted radius.
                fragment.isPolygonStarted = true;
                final String location = fragment.geoFenceResponse.getPolygonCoordinates().toString();
                final String radius = GeofenceFragment.formatRadius(fragment, fragment.seekBar).toString();
                fragment.updateCreateButton(location, radius, false, false, true);
                break;

            case 12:
                fragment.dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}

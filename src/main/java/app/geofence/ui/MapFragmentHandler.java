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

    /**
     * Bound to the given looper, so every message below runs on that thread and can touch views
     * directly.
     */
    public MapFragmentHandler(final GeofenceFragment fragment, final Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Messages 1 and 2 have the same outcome: the loading indicator turns off and the
            // activity moves to state 2.
            case 1:
            case 2:

                GeofenceFragment.setLoadingState(fragment, false);
                GeofenceFragment.getMainActivity(fragment).updateState(2);

                break;
            case 3:
                DebugLog.logDebug(GeofenceFragment.getLogTag(fragment), "_WHAT_UPDATE_GET_VEHICLE_LOCATION");
                final String text = "_WHAT_UPDATE_GET_VEHICLE_LOCATION : geofence type :" + GeofenceFragment.getGeoFence(fragment).getGeoFenceType() + ", polygon coordinates :" + GeofenceFragment.getGeoFence(fragment).getPolygonCoordinates();
                DebugLog.logDebug(GeofenceFragment.getLogTag(fragment), text);

                if (GeofenceFragment.getGeoFence(fragment) != null) {
                    // msg.obj must be a double[] with at least two entries, read as index 0 and
                    // then index 1.
                    final double[] coordinate = (double[]) msg.obj;
                    final double longitude = coordinate[0];
                    final double latitude = coordinate[1];

                    // A zero in either entry counts as no location. It falls back to a fixed
                    // centre without geocoding or refreshing.
                    if (longitude != 0d && latitude != 0d) {
                        GeofenceFragment.setCenter(fragment, new GeoCoordinate(longitude, latitude));
                        GeofenceFragment.reverseGeocode(fragment, new GeoCoordinate(longitude, latitude), false);
                        GeofenceFragment.refreshMap(fragment);
                    } else {
                        GeofenceFragment.setCenter(fragment, new GeoCoordinate(28.613138, 77.229467));
                    }

                    // The circle is drawn whenever deleteDialog returns true. Otherwise a polygon
                    // is drawn, but only for type "POLYGON", in any case.
                    if (GeofenceFragment.deleteDialog(fragment)) {
                        GeofenceFragment.drawCircle(fragment, GeofenceFragment.tag(fragment), GeofenceFragment.getGeoFence(fragment).getRadius());
                    } else if (GeofenceFragment.getGeoFence(fragment).getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                        GeofenceFragment.drawPolygon(fragment, GeofenceFragment.mapView(fragment), GeofenceFragment.getGeoFence(fragment).getPolygonCoordinates());
                    }
                }
                break;

            case 4:
                if (msg.obj != null) {
                    // A null list leaves the current search adapter in place.
                    GeofenceFragment.setSearchAdapter(fragment, new GeoFenceSearchAdapter(GeofenceFragment.getMainActivity(fragment), 0, (List) msg.obj));
                    GeofenceFragment.map(fragment).setAdapter(GeofenceFragment.getSearchAdapter(fragment));
                }
                break;
            case 5:
                DebugLog.logDebug(GeofenceFragment.getLogTag(fragment), "_WHAT_UPDATE_GET_VEHICLE_LOCATION_FAILIURE");
                final String text1 = "_WHAT_UPDATE_GET_VEHICLE_LOCATION_FAILIURE : geofence type :" + GeofenceFragment.getGeoFence(fragment).getGeoFenceType() + ", polygon coordinates :" + GeofenceFragment.getGeoFence(fragment).getPolygonCoordinates();
                DebugLog.logDebug(GeofenceFragment.getLogTag(fragment), text1);
                // On failure the map re-centres on the circle without animation, then redraws the
                // same shape as the success path.
                GeofenceFragment.radiusChanged(fragment).setCenter(GeofenceFragment.circle(fragment), Map.Animation.NONE);

                if (GeofenceFragment.deleteDialog(fragment)) {
                    GeofenceFragment.drawCircle(fragment, GeofenceFragment.tag(fragment), GeofenceFragment.getGeoFence(fragment).getRadius());
                } else if (GeofenceFragment.getGeoFence(fragment).getGeoFenceType().equalsIgnoreCase("POLYGON")) {
                    GeofenceFragment.drawPolygon(fragment, GeofenceFragment.mapView(fragment), GeofenceFragment.getGeoFence(fragment).getPolygonCoordinates());
                }

                break;
            case 6:
                // Runs only once a search result exists. Newline characters are stripped before
                // the text is put in the field.
                if (GeofenceFragment.getSearchResult(fragment) != null) {
                    GeofenceFragment.map(fragment).setText(GeofenceFragment.getSearchText(fragment).replaceAll("\\n", ""));
                    GeofenceFragment.map(fragment).dismissDropDown();
                    DebugLog.logDebug(GeofenceFragment.getLogTag(fragment), "_WHAT_UPDATE_LOCATION_ON_EDIT_TEXT isLayoutUpdated");
                    GeofenceFragment.updateLocation(fragment, GeofenceFragment.getCoordinate(fragment), GeofenceFragment.getSearchText(fragment), true, false, false);
                }
                break;

            case 7:
                GeofenceFragment.radiusChanged(fragment).setCenter(GeofenceFragment.circle(fragment), Map.Animation.NONE);
                break;

            case 8:
                // msg.obj must be a String; any other type fails the cast.
                GeofenceFragment.setSearchText(fragment, (String) msg.obj);
                break;
            case 9:
                GeofenceFragment.updateMapView(fragment);
                break;
            case 10:
                Toast.makeText(GeofenceFragment.getMainActivity(fragment), (String) msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            case 11:
                // Shows loading first, then sends the polygon coordinates and the formatted
                // seekbar radius as strings with the last flag set.
                GeofenceFragment.setLoadingState(fragment, true);
                final String location = GeofenceFragment.getGeoFence(fragment).getPolygonCoordinates().toString();
                final String radius = GeofenceFragment.formatRadius(fragment, GeofenceFragment.seekBar(fragment)).toString();
                GeofenceFragment.updateLocation(fragment, location, radius, false, false, true);
                break;

            case 12:
                GeofenceFragment.clearFields(fragment);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}

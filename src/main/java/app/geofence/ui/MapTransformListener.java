/*
 * Redraws the geofence polygon on the map once the first map transform has finished, then
 * unregisters itself. The polygon is drawn only when the map engine is initialised and the
 * fragment already has a polygon. The centre and vertex coordinates come from the fragment's
 * geoFenceResponse.
 */
package app.geofence.ui;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapState;

import app.dialog.DebugLog;

public class MapTransformListener implements Map.OnTransformListener {

    private static final String TAG = "ContentValues";

    public final GeoFenceViewFragment geoFenceViewFragment;

    public MapTransformListener(final GeoFenceViewFragment geoFenceViewFragment){

        this.geoFenceViewFragment=geoFenceViewFragment;
    }

    @Override
    public void onMapTransformStart() {

    }

    // set custom map view after any transform event
    @Override
    public void onMapTransformEnd(MapState mapState) {

        DebugLog.logDebug(TAG, "connectPolyline : onMapTransformEnd : "+mapState.getZoomLevel());

        // The geofence response is read only inside this check, and only when a polygon exists.
        if (MapEngine.isInitialized() && null != GeoFenceViewFragment.getPolygon(geoFenceViewFragment))
        {
            GeoFenceViewFragment.drawCustomPolygon(geoFenceViewFragment, new GeoCoordinate(geoFenceViewFragment.geoFenceResponse.getCenterLat(),
                            geoFenceViewFragment.geoFenceResponse.getCenterLong()),
                    geoFenceViewFragment.geoFenceResponse.
                            getPolygonCoordinates());
        }

        // The listener removes itself on every transform end, so it runs once per registration
        // even if nothing was drawn.
        GeoFenceViewFragment.getMap(geoFenceViewFragment).removeTransformListener(this);

    }
}

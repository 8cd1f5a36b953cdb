package app.geofence.ui;

import com.dalrafen.suzukiconnect.R;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.mapping.MapMarker;

import java.io.IOException;

/**
 * Moves a vertex of the edit screen's polygon with its marker. The vertex and marker lists are
 * index-aligned; the index is taken when the drag starts, and the outline is redrawn when it ends.
 */
public class PolygonMarkerDragListener implements MapMarker.OnDragListener {

    public final GeofenceFragment fragment;
    public int index;

    public PolygonMarkerDragListener(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(MapMarker mapMarker) {
        index = fragment.mapMarkerList.indexOf(mapMarker);
        setIcon(mapMarker, R.drawable.ic_geofence_drag_marker);
    }

    @Override
    public void onMarkerDrag(MapMarker mapMarker) {
        fragment.polyCoordinateList.remove(index);
        fragment.polyCoordinateList.add(index, mapMarker.getCoordinate());
        fragment.mapMarkerList.remove(index);
        fragment.mapMarkerList.add(index, mapMarker);
    }

    @Override
    public void onMarkerDragEnd(MapMarker mapMarker) {
        fragment.createPolygon();
        setIcon(mapMarker, R.drawable.trip_end_red_icon);
    }

    public static void setIcon(MapMarker mapMarker, int resId) {
        Image iconImg = new Image();
        try {
            iconImg.setImageResource(resId);
            mapMarker.setIcon(iconImg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

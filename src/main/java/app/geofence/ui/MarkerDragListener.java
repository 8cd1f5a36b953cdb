/*
 * Keeps the create screen's vertex list, touch markers and polygon overlay in step while the user
 * drags a vertex marker. Drag start records the marker's index through setPendingCount. Each drag
 * event then replaces the entry at that index in all three. If the shape is rejected, a toast is
 * shown and a flag is set; drag end then rebuilds everything from the sorted polygon. The three
 * lists must share one order for the index to match.
 */
package app.geofence.ui;

import android.widget.Toast;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.mapping.MapMarker;
import com.dalrafen.suzukiconnect.R;

import app.dialog.DebugLog;

import java.io.IOException;

/**
 * Implementation of MapMarker listener to receive
 * notification on Marker drag
 */
public class MarkerDragListener implements MapMarker.OnDragListener {

    public final CreateGeoFenceFragment owner;

    public MarkerDragListener(CreateGeoFenceFragment owner) {
        this.owner =owner;
    }

    /**
     * Each step removes the old entry at the pending index and inserts the new one there, so the
     * list sizes and the order stay the same.
     */
    @Override
    public void onMarkerDrag(MapMarker mapMarker) {
        DebugLog.logDebug(CreateGeoFenceFragment.getLogTag(owner), "onMarkerDrag polyCoordinateList  :" + CreateGeoFenceFragment.getPolygonVertexList(owner));
        CreateGeoFenceFragment.getPolygonVertexList(owner).remove(CreateGeoFenceFragment.getPendingCount(owner));
        CreateGeoFenceFragment.getPolygonVertexList(owner).add(CreateGeoFenceFragment.getPendingCount(owner), mapMarker.getCoordinate());
        CreateGeoFenceFragment.getTouchMarkers(owner).remove(CreateGeoFenceFragment.getPendingCount(owner));
        CreateGeoFenceFragment.getTouchMarkers(owner).add(CreateGeoFenceFragment.getPendingCount(owner), mapMarker);
        // The overlay is only updated with three or more vertices; with fewer, only the lists
        // change.
        if (CreateGeoFenceFragment.getPolygonVertexList(owner).size() > 2) {
            try {
                CreateGeoFenceFragment.getPolygon(owner).remove(CreateGeoFenceFragment.getPendingCount(owner));
                CreateGeoFenceFragment.getPolygon(owner).insert(mapMarker.getCoordinate(), CreateGeoFenceFragment.getPendingCount(owner));
                CreateGeoFenceFragment.getPolygonOverlay(owner).setGeoPolygon(CreateGeoFenceFragment.getPolygon(owner));
            } catch (IllegalArgumentException iae) {
                DebugLog.logDebug(CreateGeoFenceFragment.getLogTag(owner), " onMarkerDrag IllegalArgumentException :::: " + iae.getMessage());

                if (CreateGeoFenceFragment.getCurrentToast(owner) != null) {
                    CreateGeoFenceFragment.getCurrentToast(owner).cancel();
                }
                if (!CreateGeoFenceFragment.getBaseActivity(owner).isFinishing()) {
                    CreateGeoFenceFragment.setCurrentToast(owner, Toast
                            .makeText(CreateGeoFenceFragment.getBaseActivity(owner), CreateGeoFenceFragment.getBaseActivity(owner).getResources().getString(R.string.invalid_geofence_sorting_vertices_text), Toast.LENGTH_SHORT));
                    CreateGeoFenceFragment.getCurrentToast(owner).show();
                }
                // This flag, read through isPermissionRequested, marks that drag end must rebuild
                // the shape from the sorted polygon.
                CreateGeoFenceFragment.setPermissionRequested(owner, true);
            }
        }
        // The live coordinate is passed on during every drag event, after the lists are updated.
        CreateGeoFenceFragment.passThroughCoordinate(owner, mapMarker.getCoordinate());
    }

    @Override
    public void onMarkerDragEnd(MapMarker mapMarker) {
        DebugLog.logDebug(CreateGeoFenceFragment.getLogTag(owner), "onMarkerDragEnd : dragged to :" + mapMarker.getCoordinate());
        // When the flag is set, the vertex list is rebuilt from the sorted polygon. The overlay is
        // taken off the map while the polygon is refilled and then put back. The touch markers are
        // recreated from the new order so their indexes match the vertex list again.
        if (CreateGeoFenceFragment.isPermissionRequested(owner)) {
            CreateGeoFenceFragment.setPermissionRequested(owner, false);
            CreateGeoFenceFragment.getPolygonVertexList(owner).clear();
            CreateGeoFenceFragment.getPolygonVertexList(owner).addAll(CreateGeoFenceFragment.getPolygon(owner).getSortedPolygon().getAllPoints());
            DebugLog.logDebug(CreateGeoFenceFragment.getLogTag(owner), "onMarkerDragEnd : polyCoordinateList:" + CreateGeoFenceFragment.getPolygonVertexList(owner));
            CreateGeoFenceFragment.getMap(owner).removeMapObject(CreateGeoFenceFragment.getPolygonOverlay(owner));
            CreateGeoFenceFragment.getPolygon(owner).clear();
            CreateGeoFenceFragment.getPolygon(owner).add(CreateGeoFenceFragment.getPolygonVertexList(owner));
            CreateGeoFenceFragment.getPolygonOverlay(owner).setGeoPolygon(CreateGeoFenceFragment.getPolygon(owner));
            CreateGeoFenceFragment.getMap(owner).addMapObject(CreateGeoFenceFragment.getPolygonOverlay(owner));
            CreateGeoFenceFragment.getMap(owner).removeMapObjects(CreateGeoFenceFragment.getTouchMarkers(owner));
            CreateGeoFenceFragment.getTouchMarkers(owner).clear();
            for (GeoCoordinate c : CreateGeoFenceFragment.getPolygonVertexList(owner)) {
                CreateGeoFenceFragment.invokeAddTouchPointMarker(owner, c);
            }
        }
        // Whatever the outcome, the marker gets its resting red icon back after the drag.
        Image iconImg = new Image();
        try {
            iconImg.setImageResource(R.drawable.trip_end_red_icon);
            mapMarker.setIcon(iconImg);

        } catch (IOException e) {
            e.printStackTrace();
        }
        owner.onPanStart();
    }

    /**
     * indexOf gives -1 for a marker that is not in the touch marker list, so only markers from
     * that list can be dragged. The stored index is used by every later drag event.
     */
    @Override
    public void onMarkerDragStart(MapMarker mapMarker) {
        owner.onPanEnd();
        CreateGeoFenceFragment.setPendingCount(owner, CreateGeoFenceFragment.getTouchMarkers(owner).indexOf(mapMarker));
        CreateGeoFenceFragment.passThroughCoordinate(owner, ((MapMarker) CreateGeoFenceFragment.getTouchMarkers(owner).get(CreateGeoFenceFragment.getPendingCount(owner))).getCoordinate());
        Image iconImg = new Image();
        try {
            iconImg.setImageResource(R.drawable.ic_geofence_drag_marker);
            mapMarker.setIcon(iconImg);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

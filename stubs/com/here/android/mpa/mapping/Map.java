// Stand-in for the HERE maps SDK's Map (no renderer): keeps its objects, centre and zoom, and projects coordinates to pixels (Web Mercator).
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.IconCategory;
import com.here.android.mpa.common.ViewRect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {
    private static final double TILE = 256;
    private static final double MIN_ZOOM = 0, MAX_ZOOM = 20;
    final List<MapObject> objects = new CopyOnWriteArrayList<>();
    private final List<OnTransformListener> transformListeners = new CopyOnWriteArrayList<>();
    private volatile GeoCoordinate center = new GeoCoordinate(0, 0);
    private volatile double zoomLevel = MIN_ZOOM;
    private int width;
    private int height;
    MapView view;

    public enum Projection {
        MERCATOR
    }

    public enum Animation {
        NONE, LINEAR, BOW
    }

    public interface OnTransformListener {
        void onMapTransformStart();

        void onMapTransformEnd(MapState state);
    }

    public static class PixelResult {
        private final PointF result;

        PixelResult(PointF result) {
            this.result = result;
        }

        public PointF getResult() {
            return result;
        }
    }

    // Web Mercator is the only projection drawn here.
    public Map setProjectionMode(Projection projection) {
        return this;
    }

    // The placeholder draws no landmarks or carto icons.
    public Map setLandmarksVisible(boolean visible) {
        return this;
    }

    public Map setCartoMarkersVisible(IconCategory category, boolean visible) {
        return this;
    }

    public boolean addMapObject(MapObject object) {
        object.map = this;
        objects.add(object);
        redraw();
        return true;
    }

    public boolean addMapObjects(List<? extends MapObject> list) {
        for (MapObject o : list) {
            addMapObject(o);
        }
        return true;
    }

    public boolean removeMapObject(MapObject object) {
        boolean removed = objects.remove(object);
        if (removed) {
            object.map = null;
            redraw();
        }
        return removed;
    }

    public boolean removeMapObjects(List<? extends MapObject> list) {
        boolean removed = false;
        for (MapObject o : list) {
            removed |= removeMapObject(o);
        }
        return removed;
    }

    // No ClusterLayer is ever drawn, so there is none to take away.
    public boolean removeClusterLayer(ClusterLayer layer) {
        return false;
    }

    public void addTransformListener(OnTransformListener listener) {
        transformListeners.add(listener);
    }

    public void removeTransformListener(OnTransformListener listener) {
        transformListeners.remove(listener);
    }

    public void setCenter(GeoCoordinate center, Animation animation) {
        // The animation argument is ignored and the centre changes at once, whereas the SDK's Map
        // animates the move as the argument asks.
        this.center = center;
        transformed();
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        transformed();
    }

    public void setZoomLevel(double zoomLevel, Animation animation) {
        // The animation is ignored here as well, so the zoom jumps straight to the clamped level.
        setZoomLevel(zoomLevel);
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Zooms so that the box fills the view rectangle, with the box's centre at the rectangle's centre. */
    public void zoomTo(GeoBoundingBox box, ViewRect rect, Animation animation, float orientation) {
        // Animation and orientation are both ignored: the SDK's Map may animate and turns the map
        // to the given orientation, while this stub never rotates and moves at once.
        double size = TILE * Math.pow(2, zoomLevel);
        double dx = Math.abs(worldX(box.getBottomRight(), size) - worldX(box.getTopLeft(), size));
        double dy = Math.abs(worldY(box.getBottomRight(), size) - worldY(box.getTopLeft(), size));
        double scale = Math.min(dx > 0 ? rect.getWidth() / dx : Double.MAX_VALUE, dy > 0 ? rect.getHeight() / dy : Double.MAX_VALUE);
        if (scale != Double.MAX_VALUE && scale > 0) {
            zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel + Math.log(scale) / Math.log(2)));
        }
        size = TILE * Math.pow(2, zoomLevel);
        GeoCoordinate c = box.getCenter();
        center = fromWorld(worldX(c, size) - (rect.getX() + rect.getWidth() / 2.0 - width / 2.0),
                worldY(c, size) - (rect.getY() + rect.getHeight() / 2.0 - height / 2.0), size);
        transformed();
    }

    public PixelResult projectToPixel(GeoCoordinate c) {
        double size = TILE * Math.pow(2, zoomLevel);
        return new PixelResult(new PointF((float) (width / 2.0 + worldX(c, size) - worldX(center, size)),
                (float) (height / 2.0 + worldY(c, size) - worldY(center, size))));
    }

    public GeoCoordinate pixelToGeo(PointF p) {
        double size = TILE * Math.pow(2, zoomLevel);
        return fromWorld(worldX(center, size) + p.x - width / 2.0, worldY(center, size) + p.y - height / 2.0, size);
    }

    /** Metres covered by one pixel at the given latitude. */
    double metresPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / (TILE * Math.pow(2, zoomLevel));
    }

    private static double worldX(GeoCoordinate c, double size) {
        return (c.getLongitude() + 180) / 360 * size;
    }

    private static double worldY(GeoCoordinate c, double size) {
        double lat = Math.toRadians(c.getLatitude());
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
    }

    private static GeoCoordinate fromWorld(double x, double y, double size) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new GeoCoordinate(lat, x / size * 360 - 180);
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void redraw() {
        MapView v = view;
        if (v != null) {
            v.postInvalidate();
        }
    }

    /** Tells the transform listeners on the main looper, as the engine does once it has moved the map. */
    private void transformed() {
        redraw();
        final MapState state = new MapState(zoomLevel);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnTransformListener l : transformListeners) {
                l.onMapTransformStart();
                l.onMapTransformEnd(state);
            }
        });
    }
}

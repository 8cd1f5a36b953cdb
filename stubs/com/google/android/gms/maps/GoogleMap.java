// Stand-in for Google Maps' GoogleMap: keeps the markers, shapes and camera that MapView draws.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    /**
     * Declares only onFinish; Google Maps' interface also has onCancel, called when an animation
     * is interrupted.
     */
    public interface CancelableCallback {
        void onFinish();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<PolylineOptions> polylines = new CopyOnWriteArrayList<>();
    final List<PolygonOptions> polygons = new CopyOnWriteArrayList<>();
    final List<CircleOptions> circles = new CopyOnWriteArrayList<>();
    private int mapType = 1;
    private volatile LatLng target = new LatLng(0, 0);
    private volatile float zoom = MIN_ZOOM;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::postInvalidate);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /**
     * Returns nothing here, where Google Maps returns a Polyline handle; addPolygon and addCircle
     * likewise return nothing.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.postInvalidate();
    }

    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
        view.postInvalidate();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            double dx = worldX(update.bounds.northeast.longitude) - worldX(update.bounds.southwest.longitude);
            double dy = worldY(update.bounds.southwest.latitude) - worldY(update.bounds.northeast.latitude);
            // Google Maps throws IllegalStateException for a bounds update before the map's
            // layout; this stub frames a default size instead.
            if (dx > 0 || dy > 0) {
                // The view may not be laid out yet: then a 256 px square is framed.
                int width = view.getWidth() > 0 ? view.getWidth() : 256;
                int height = view.getHeight() > 0 ? view.getHeight() : 256;
                double fit = Math.min((width - 2.0 * update.padding) / dx, (height - 2.0 * update.padding) / dy);
                zoom = (float) (Math.log(Math.max(fit, 1) / tileSize()) / Math.log(2));
            }
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        view.postInvalidate();
    }

    /** Moves at once; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        // Runs before this method returns, with durationMs ignored; Google Maps calls it once the
        // animation ends.
        if (callback != null) {
            callback.onFinish();
        }
    }

    int getMapType() {
        return mapType;
    }

    /** Pixels per world width at the current zoom (Web Mercator, 256 dp tiles). */
    double worldSize() {
        return tileSize() * Math.pow(2, zoom);
    }

    /** Screen position of a point in a view of the given size, centred on the camera target. */
    float[] toScreen(LatLng point, int width, int height) {
        double size = worldSize();
        return new float[]{
                (float) ((worldX(point.longitude) - worldX(target.longitude)) * size + width / 2.0),
                (float) ((worldY(point.latitude) - worldY(target.latitude)) * size + height / 2.0)};
    }

    /** Length in pixels of a distance in metres at the given latitude. */
    float metresToPixels(double metres, double latitude) {
        return (float) (metres / (40075016.686 * Math.cos(Math.toRadians(latitude))) * worldSize());
    }

    private double tileSize() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

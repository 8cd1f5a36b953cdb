// Stand-in for the HERE maps SDK's GeoPolygon: the vertices of a closed shape, with its bounds and a non-crossing order.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoPolygon {
    private final List<GeoCoordinate> points = new ArrayList<>();

    public GeoPolygon() {
    }

    public GeoPolygon(List<GeoCoordinate> points) {
        this.points.addAll(points);
    }

    public void add(List<GeoCoordinate> more) {
        points.addAll(more);
    }

    public void clear() {
        points.clear();
    }

    public void remove(int index) {
        points.remove(index);
    }

    public void insert(GeoCoordinate point, int index) {
        points.add(index, point);
    }

    public List<GeoCoordinate> getAllPoints() {
        return new ArrayList<>(points);
    }

    public GeoBoundingBox getBoundingBox() {
        return points.isEmpty() ? null : GeoBoundingBox.around(points);
    }

    /** The same vertices ordered by their angle around the centre, which never crosses itself. */
    public GeoPolygon getSortedPolygon() {
        double lat = 0, lon = 0;
        for (GeoCoordinate c : points) {
            lat += c.getLatitude() / points.size();
            lon += c.getLongitude() / points.size();
        }
        final double cLat = lat, cLon = lon;
        List<GeoCoordinate> sorted = getAllPoints();
        sorted.sort(Comparator.comparingDouble(c -> Math.atan2(c.getLatitude() - cLat, c.getLongitude() - cLon)));
        return new GeoPolygon(sorted);
    }
}

// Stand-in for the HERE maps SDK's GeoPolyline: an ordered list of coordinates.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

public class GeoPolyline {
    private final List<GeoCoordinate> points = new ArrayList<>();

    public GeoPolyline() {
    }

    public GeoPolyline(List<GeoCoordinate> points) {
        this.points.addAll(points);
    }

    public void add(GeoCoordinate point) {
        points.add(point);
    }

    public void add(List<GeoCoordinate> more) {
        points.addAll(more);
    }

    public void clear() {
        points.clear();
    }

    public List<GeoCoordinate> getAllPoints() {
        return new ArrayList<>(points);
    }
}

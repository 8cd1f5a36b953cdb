// Stand-in for the HERE maps SDK's MapPolygon: a filled shape; it refuses fewer than 3 vertices or crossing edges.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;

import java.util.List;

public class MapPolygon extends MapObject {
    GeoPolygon polygon;
    int lineColor = 0xFF000000;
    int lineWidth = 1;
    int fillColor = 0x400000FF;

    public MapPolygon() {
    }

    public MapPolygon(GeoPolygon polygon) {
        setGeoPolygon(polygon);
    }

    @Override
    public Type getType() {
        return Type.POLYGON;
    }

    public MapPolygon setGeoPolygon(GeoPolygon polygon) {
        List<GeoCoordinate> p = polygon.getAllPoints();
        if (p.size() < 3) {
            throw new IllegalArgumentException("a polygon needs at least 3 vertices");
        }
        int n = p.size();
        for (int i = 0; i < n; i++) {
            for (int j = i + 2; j < n; j++) {
                if ((j + 1) % n != i && crosses(p.get(i), p.get(i + 1), p.get(j), p.get((j + 1) % n))) {
                    throw new IllegalArgumentException("edges " + i + " and " + j + " cross");
                }
            }
        }
        this.polygon = polygon;
        changed();
        return this;
    }

    public GeoPolygon getGeoPolygon() {
        return polygon;
    }

    private static boolean crosses(GeoCoordinate a, GeoCoordinate b, GeoCoordinate c, GeoCoordinate d) {
        return side(a, b, c) * side(a, b, d) < 0 && side(c, d, a) * side(c, d, b) < 0;
    }

    private static double side(GeoCoordinate a, GeoCoordinate b, GeoCoordinate c) {
        return Math.signum((b.getLongitude() - a.getLongitude()) * (c.getLatitude() - a.getLatitude())
                - (b.getLatitude() - a.getLatitude()) * (c.getLongitude() - a.getLongitude()));
    }

    public MapPolygon setLineColor(int color) {
        lineColor = color;
        changed();
        return this;
    }

    public MapPolygon setLineWidth(int width) {
        lineWidth = width;
        changed();
        return this;
    }

    public MapPolygon setFillColor(int color) {
        fillColor = color;
        changed();
        return this;
    }
}

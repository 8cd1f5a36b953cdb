// Stand-in for the HERE maps SDK's GeoBoundingBox: a latitude/longitude rectangle.
package com.here.android.mpa.common;

import java.util.List;

public class GeoBoundingBox {
    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    /** A box of width x height metres around center. */
    public GeoBoundingBox(GeoCoordinate center, float width, float height) {
        double dLat = Math.toDegrees(height / 2.0 / 6371008.8);
        double dLon = dLat * width / height / Math.cos(Math.toRadians(center.getLatitude()));
        topLeft = new GeoCoordinate(center.getLatitude() + dLat, center.getLongitude() - dLon, center.getAltitude());
        bottomRight = new GeoCoordinate(center.getLatitude() - dLat, center.getLongitude() + dLon, center.getAltitude());
    }

    static GeoBoundingBox around(List<GeoCoordinate> points) {
        double n = -90, s = 90, w = 180, e = -180;
        for (GeoCoordinate c : points) {
            n = Math.max(n, c.getLatitude());
            s = Math.min(s, c.getLatitude());
            w = Math.min(w, c.getLongitude());
            e = Math.max(e, c.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(n, w), new GeoCoordinate(s, e));
    }

    public GeoCoordinate getTopLeft() {
        return topLeft;
    }

    public GeoCoordinate getBottomRight() {
        return bottomRight;
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2, topLeft.getAltitude());
    }
}

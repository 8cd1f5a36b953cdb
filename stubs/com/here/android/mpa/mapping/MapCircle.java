// Stand-in for the HERE maps SDK's MapCircle: a circle of a radius in metres around a coordinate.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

public class MapCircle extends MapObject {
    double radius;
    GeoCoordinate center;
    int lineColor = 0xFF000000;
    int lineWidth = 1;
    int fillColor = 0x400000FF;

    public MapCircle(double radius, GeoCoordinate center) {
        this.radius = radius;
        this.center = center;
    }

    @Override
    public Type getType() {
        return Type.CIRCLE;
    }

    public MapCircle setLineColor(int color) {
        lineColor = color;
        changed();
        return this;
    }

    public MapCircle setLineWidth(int width) {
        lineWidth = width;
        changed();
        return this;
    }

    public MapCircle setFillColor(int color) {
        fillColor = color;
        changed();
        return this;
    }
}

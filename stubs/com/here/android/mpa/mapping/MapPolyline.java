// Stand-in for the HERE maps SDK's MapPolyline: a line through coordinates, with its colour and width.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;

public class MapPolyline extends MapObject {
    GeoPolyline polyline;
    int lineColor = 0xFF0000FF;
    int lineWidth = 2;

    public MapPolyline() {
    }

    public MapPolyline(GeoPolyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public Type getType() {
        return Type.POLYLINE;
    }

    public MapPolyline setGeoPolyline(GeoPolyline polyline) {
        this.polyline = polyline;
        changed();
        return this;
    }

    public GeoPolyline getGeoPolyline() {
        return polyline;
    }

    public MapPolyline setLineColor(int color) {
        lineColor = color;
        changed();
        return this;
    }

    public MapPolyline setLineWidth(int width) {
        lineWidth = width;
        changed();
        return this;
    }
}

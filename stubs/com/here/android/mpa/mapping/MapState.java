// Stand-in for the HERE maps SDK's MapState: the zoom a map transform ended at.
package com.here.android.mpa.mapping;

public class MapState {
    private final double zoomLevel;

    MapState(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }
}

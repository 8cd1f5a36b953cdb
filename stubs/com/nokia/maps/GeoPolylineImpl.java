// Compile-only stand-in for the maps SDK's internal GeoPolylineImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.List;

public class GeoPolylineImpl {
    public GeoPolylineImpl(List<GeoCoordinate> points) {
    }

    public boolean isValid() {
        return false;
    }

    public int getNumberOfPoints() {
        return 0;
    }

    public GeoBoundingBox getBoundingBox() {
        return null;
    }
}

// Compile-only stand-in for the maps SDK's internal transit class CoordinateListConverter (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.List;

import transit.client.core.api.request.model.Coordinate;

public class CoordinateListConverter {
    public static List<GeoCoordinate> toGeoCoordinates(List<Coordinate> coordinates) {
        return null;
    }
}

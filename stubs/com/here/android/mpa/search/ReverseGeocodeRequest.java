// Stand-in for the HERE maps SDK's ReverseGeocodeRequest: the address of the place in the place list nearest to a coordinate.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class ReverseGeocodeRequest extends Request<Location> {
    private final GeoCoordinate coordinate;

    public ReverseGeocodeRequest(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    @Override
    Location answer() {
        PlaceList.Place nearest = null;
        for (PlaceList.Place p : PlaceList.PLACES) {
            if (nearest == null || p.position.distanceTo(coordinate) < nearest.position.distanceTo(coordinate)) {
                nearest = p;
            }
        }
        return new Location(new Address(nearest.title + ", " + nearest.vicinity));
    }
}

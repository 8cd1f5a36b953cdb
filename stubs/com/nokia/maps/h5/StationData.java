// Compile-only stand-in for the maps SDK's internal transit class StationData (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.urbanmobility.Station;

import transit.client.core.api.request.model.TransitStation;

public class StationData {
    public StationData(TransitStation station) {
    }

    public static Station toStation(StationData station) {
        return null;
    }
}

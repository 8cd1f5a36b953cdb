// Compile-only stand-in for the maps SDK's internal transit class DepartureBoardData (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.urbanmobility.DepartureBoard;

import transit.client.core.api.request.model.TransitDepartureBoard;

public class DepartureBoardData {
    public DepartureBoardData(TransitDepartureBoard board) {
    }

    public static DepartureBoard toDepartureBoard(DepartureBoardData board) {
        return null;
    }
}

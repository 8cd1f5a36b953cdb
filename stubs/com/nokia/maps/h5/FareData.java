// Compile-only stand-in for the maps SDK's internal transit class FareData (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.urbanmobility.Fare;

import transit.client.core.api.request.model.TransitFare;

public class FareData {
    public FareData(TransitFare fare) {
    }

    public static Fare toFare(FareData fare) {
        return null;
    }
}

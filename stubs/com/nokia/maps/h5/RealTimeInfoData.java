// Compile-only stand-in for the maps SDK's internal transit class RealTimeInfoData (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.urbanmobility.RealTimeInfo;

import transit.client.core.api.request.model.TransitRealTimeInfo;

public class RealTimeInfoData {
    public RealTimeInfoData(TransitRealTimeInfo info) {
    }

    public static RealTimeInfo toRealTimeInfo(RealTimeInfoData info) {
        return null;
    }
}

// Compile-only stand-in for the maps SDK's internal TruckRestrictionsInfoImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.guidance.TruckRestrictionsInfo;
import com.here.android.mpa.routing.TruckRestriction;

import java.util.List;

public class TruckRestrictionsInfoImpl {
    public static ObjectAccessor<TruckRestrictionsInfo, TruckRestrictionsInfoImpl> c;
    public static ObjectCreator<TruckRestrictionsInfo, TruckRestrictionsInfoImpl> d;

    public List<TruckRestriction> o() {
        return null;
    }

    public RoadElement n() {
        return null;
    }

    public int getDistance() {
        return 0;
    }
}

/*
 * Public wrapper around a TruckRestrictionsInfoImpl that exposes one road element, the truck
 * restrictions valid on it and the distance to it. Each of these values is read straight from the
 * implementation on every call. As in the notification wrapper, the static initializer registers
 * two hooks. One is an accessor that returns a wrapper's impl, and the other is a creator that
 * wraps a non-null impl and maps null to null.
 */
package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.TruckRestrictionsInfoImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectAccessor;
import com.nokia.maps.ObjectCreator;

import java.util.List;

/**
 * A list of truck restrictions on a road element.
 */
@HybridPlus
public final class TruckRestrictionsInfo {
    public final TruckRestrictionsInfoImpl impl;
    static {
        TruckRestrictionsInfoImpl.c = new ObjectAccessor<TruckRestrictionsInfo, TruckRestrictionsInfoImpl>() {
            @Override
            public TruckRestrictionsInfoImpl get(TruckRestrictionsInfo truckRestrictionsInfo) {
                return truckRestrictionsInfo.impl;
            }
        };
        TruckRestrictionsInfoImpl.d = new ObjectCreator<TruckRestrictionsInfo, TruckRestrictionsInfoImpl>() {
            @Override
            public TruckRestrictionsInfo create(TruckRestrictionsInfoImpl truckRestrictionsInfoImpl) {
                return truckRestrictionsInfoImpl != null ? new TruckRestrictionsInfo(truckRestrictionsInfoImpl) : null;
            }
        };
    }

    public TruckRestrictionsInfo(TruckRestrictionsInfoImpl theImpl) {
        impl = theImpl;
    }

    /**
     *
     * @return List of truck restrictions
     *
     */
    @HybridPlus
    public List<TruckRestriction> getTruckRestrictions() {
        return impl.o();
    }

    /**
     *
     * @return road element which the truck restrictions are valid on
     *
     */
    @HybridPlus
    public RoadElement getRoadElement() {
        return impl.n();
    }

    /**
     *
     * @return the distance to the road element
     *
     */
    @HybridPlus
    public int getDistance() {
        return impl.getDistance();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false; because the class is final,
        // only this exact type can match.
        return o instanceof TruckRestrictionsInfo && impl.equals(((TruckRestrictionsInfo) o).impl);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal implementations yield the same hash.
        return impl.hashCode();
    }
}

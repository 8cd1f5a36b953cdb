/*
 * Public wrapper around a TruckRestrictionNotificationImpl; each query, and also equals and
 * hashCode, delegates to that implementation. The static initializer registers two hooks on the
 * implementation class. One reads the impl back out of a wrapper, and the other builds a wrapper
 * from an impl, turning null into null. getTruckRestrictions is built on getTruckRestrictionsInfos
 * and flattens the per-road-element lists into one.
 */
package com.here.android.mpa.guidance;

import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.TruckRestrictionNotificationImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectAccessor;
import com.nokia.maps.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification event carrying the truck restrictions ahead.
 */
@HybridPlus
public final class TruckRestrictionNotification {
    public final TruckRestrictionNotificationImpl impl;
    static {
        TruckRestrictionNotificationImpl.c = new ObjectAccessor<TruckRestrictionNotification, TruckRestrictionNotificationImpl>() {
            @Override
            public TruckRestrictionNotificationImpl get(TruckRestrictionNotification truckRestrictionNotification) {
                return truckRestrictionNotification.impl;
            }
        };
        TruckRestrictionNotificationImpl.d = new ObjectCreator<TruckRestrictionNotification, TruckRestrictionNotificationImpl>() {
            @Override
            public TruckRestrictionNotification create(TruckRestrictionNotificationImpl truckRestrictionNotificationImpl) {
                // A null implementation gives null instead of a wrapper holding null.
                return truckRestrictionNotificationImpl != null ? new TruckRestrictionNotification(truckRestrictionNotificationImpl) : null;
            }
        };
    }

    public TruckRestrictionNotification(TruckRestrictionNotificationImpl theImpl) {
        impl = theImpl;
    }

    /**
     * A deprecated version of
     * {@link TruckRestrictionNotification#getTruckRestrictionsInfos()} that collects
     * the truck restrictions of all entries into one list.
     */
    @Deprecated
    @HybridPlus
    public List<TruckRestriction> getTruckRestrictions() {
        List<TruckRestrictionsInfo> truckRestrictionsInfos = getTruckRestrictionsInfos();
        // A new list is built on each call, so callers may change it without touching the
        // notification's infos.
        ArrayList<TruckRestriction> truckRestrictions = new ArrayList<TruckRestriction>();
        // Order is kept: infos holding [A, B] and [C] give [A, B, C], and an empty info list gives
        // an empty result.
        for(TruckRestrictionsInfo info : truckRestrictionsInfos) {
            truckRestrictions.addAll(info.getTruckRestrictions());
        }
        return truckRestrictions;
    }

    /**
     * Returns the list of {@link TruckRestrictionsInfo} of this notification.
     * <br>
     *
     * @return {@link TruckRestrictionsInfo} list
     */
    @HybridPlus
    public List<TruckRestrictionsInfo> getTruckRestrictionsInfos() {
       return impl.n();
    }

    @HybridPlus
    public boolean isOnRoute() {
        return impl.o();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TruckRestrictionNotification)) {
            return false;
        }
        // Wrappers built separately around equal implementations compare equal; hashCode uses the
        // same impl so the two stay consistent.
        return impl.equals(((TruckRestrictionNotification) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}

/*
 * Wraps an implementation object in a public notification and forwards the routing-zone query to
 * it. The static initializer runs once, when this class is first initialized, and stores a creator
 * in the implementation class's static field b; that creator builds a wrapper from any
 * implementation object it is given.
 */
package com.here.android.mpa.guidance;

import com.here.android.mpa.routing.RoutingZone;
import com.nokia.maps.RoutingZoneNotificationImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectCreator;

import java.util.List;

/**
 * A notification event carrying the restrictions of routing zones.
 */
@HybridPlus

public class RoutingZoneNotification {
    public final RoutingZoneNotificationImpl impl;
    static {
        RoutingZoneNotificationImpl.b = new ObjectCreator<RoutingZoneNotification, RoutingZoneNotificationImpl>() {
            @Override
            public RoutingZoneNotification create(RoutingZoneNotificationImpl routingZoneNotificationImpl) {
                return new RoutingZoneNotification(routingZoneNotificationImpl);
            }
        };
    }

    public RoutingZoneNotification(RoutingZoneNotificationImpl theImpl) {
        impl = theImpl;
    }

    @HybridPlus
    public List<RoutingZone> getRoutingZoneRestrictions() {
        // The list comes straight from the implementation; this wrapper neither copies nor filters
        // it.
        return impl.a();
    }
}

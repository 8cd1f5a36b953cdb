// Compile-only stand-in for the maps SDK's internal RoutingZoneNotificationImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.guidance.RoutingZoneNotification;
import com.here.android.mpa.routing.RoutingZone;

import java.util.List;

public class RoutingZoneNotificationImpl {
    public static ObjectCreator<RoutingZoneNotification, RoutingZoneNotificationImpl> b;

    public List<RoutingZone> a() {
        return null;
    }
}

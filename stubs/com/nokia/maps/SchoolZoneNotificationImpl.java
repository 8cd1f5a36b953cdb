// Compile-only stand-in for the maps SDK's internal SchoolZoneNotificationImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.guidance.SchoolZoneNotification;

import java.util.Date;

public class SchoolZoneNotificationImpl {
    public static ObjectCreator<SchoolZoneNotification, SchoolZoneNotificationImpl> e;

    public RoadElement a() {
        return null;
    }

    public float b() {
        return 0;
    }

    public Date c() {
        return null;
    }

    public Date d() {
        return null;
    }
}

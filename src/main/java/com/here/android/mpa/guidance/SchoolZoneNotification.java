package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.nokia.maps.SchoolZoneNotificationImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectCreator;

import java.util.Date;

/**
 * A notification event carrying the details of a school zone.
 */
@HybridPlus
public final class SchoolZoneNotification {
    public final SchoolZoneNotificationImpl impl;
    static {
        // Set only when this class is first initialized, so the impl side sees the hook only after
        // this class has loaded. There is no null check, so a null impl produces a wrapper around
        // null.
        SchoolZoneNotificationImpl.e = new ObjectCreator<SchoolZoneNotification, SchoolZoneNotificationImpl>() {
            @Override
            public SchoolZoneNotification create(SchoolZoneNotificationImpl schoolZoneNotificationImpl) {
                return new SchoolZoneNotification(schoolZoneNotificationImpl);
            }
        };
    }

    /**
     * @param impl the internal implementation of the notification
     */
    public SchoolZoneNotification(SchoolZoneNotificationImpl impl) {
        // Stores the impl as given; every getter forwards to it.
        this.impl = impl;
    }

    /**
     * Returns the Road Element which the school zone is on.
     *
     * @return the road element information
     *
     */
    public RoadElement getRoadElement() {
        return impl.a();
    }

    /**
     *
     * @return the speed limit while in the school zone
     *
     */
    public float getSpeedLimit() {
        return impl.b();
    }

    /**
     * @return begin date of the time range of the school zone.
     *
     */
    public Date getTimeBegin() {
        return impl.c();
    }

    /**
     * @return end date of the time range of the school zone.
     *
     */
    public Date getTimeEnd() {
        return impl.d();
    }
}

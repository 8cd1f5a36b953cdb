// Compile-only stand-in for the maps SDK's internal TruckRestrictionNotificationImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.guidance.TruckRestrictionNotification;
import com.here.android.mpa.guidance.TruckRestrictionsInfo;

import java.util.List;

public class TruckRestrictionNotificationImpl {
    public static ObjectAccessor<TruckRestrictionNotification, TruckRestrictionNotificationImpl> c;
    public static ObjectCreator<TruckRestrictionNotification, TruckRestrictionNotificationImpl> d;

    public List<TruckRestrictionsInfo> n() {
        return null;
    }

    public boolean o() {
        return false;
    }
}

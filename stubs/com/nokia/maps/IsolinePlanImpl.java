// Compile-only stand-in for the maps SDK's internal IsolinePlanImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolineOptions;
import com.here.android.mpa.isoline.IsolinePlan;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RouteWaypoint;

import java.util.List;

public class IsolinePlanImpl {
    public static ObjectAccessor<IsolinePlan, IsolinePlanImpl> d;
    public static ObjectCreator<IsolinePlan, IsolinePlanImpl> e;

    public IsolinePlanImpl() {
    }

    public IsolinePlanImpl(IsolinePlan other) {
    }

    public RouteWaypoint getDestination() {
        return null;
    }

    public RouteWaypoint getStart() {
        return null;
    }

    public IsolineOptions n() {
        return null;
    }

    /**
     * Setters here store nothing, so this gives null even after setRouteOptions, unlike the SDK's
     * plan, which returns the options set on it.
     */
    public RouteOptions getRouteOptions() {
        return null;
    }

    public IsolinePlan.RangeType o() {
        return null;
    }

    public List<Integer> p() {
        return null;
    }

    public void a(RouteWaypoint destination) {
    }

    public void b(RouteWaypoint start) {
    }

    public void a(IsolineOptions options) {
    }

    public void setRouteOptions(RouteOptions options) {
    }

    public void a(IsolinePlan.RangeType rangeType) {
    }

    public void a(List<Integer> ranges) {
    }
}

package com.here.android.mpa.isoline;

import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RouteWaypoint;
import com.nokia.maps.IsolinePlanImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectAccessor;
import com.nokia.maps.ObjectCreator;

import java.util.List;

/**
 * This class describes the origin, ranges and options of an isoline calculation.
 * <br>
 *
 */
public class IsolinePlan {
    public final IsolinePlanImpl impl;
    static {
        // Installed when this class is initialized. One hook unwraps a plan to its impl; the other
        // wraps an impl and returns null for null.
        IsolinePlanImpl.d = new ObjectAccessor<IsolinePlan, IsolinePlanImpl>() {
            @Override
            public IsolinePlanImpl get(IsolinePlan isolinePlan) {
                return isolinePlan.impl;
            }
        };
        IsolinePlanImpl.e = new ObjectCreator<IsolinePlan, IsolinePlanImpl>() {
            @Override
            public IsolinePlan create(IsolinePlanImpl isolinePlanImpl) {
                return isolinePlanImpl != null ? new IsolinePlan(isolinePlanImpl) : null;
            }
        };
    }

    /**
     * This enum describes RangeType which can be in form of distance or time.
     * <br>
     *
     */
    @HybridPlus
    public static enum RangeType {

        /**
         * This RangeType type is undefined.
         *
         */
        UNDEFINED (0),

        /**
         * This RangeType indicates that distance is used as range unit.
         *
         */
        DISTANCE (1),

        /**
         * This RangeType indicates that time is used as range unit.
         *
         */
        TIME (2);

        /**
         * The codes follow declaration order (0, 1, 2), but value() is the code to pass on.
         * UNDEFINED is a real constant with code 0, not an absent value.
         */
        public int m_val;

        RangeType(int val) {
            m_val = val;
        }

        public int value() {
            return m_val;
        }
    }

    /**
     * Shares the given impl rather than copying it. The no-arg and copy constructors are the ones
     * that build a fresh impl.
     */
    public IsolinePlan(IsolinePlanImpl theImpl) {
        impl = theImpl;
    }

    /**
     * Default constructor provides IsolinePlan with default values.
     * <br>
     *
     */
    @HybridPlus
    public IsolinePlan() {
        impl = new IsolinePlanImpl();
    }

    /**
     * Copy constructor creates a plan with copy of internal values of another
     * plan instance.
     * <br>
     *
     */
    @HybridPlus
    public IsolinePlan(IsolinePlan plan) {
        // The impl constructor receives the other plan wrapper itself; a null plan reaches it
        // unchanged.
        impl = new IsolinePlanImpl(plan);
    }

    /**
     * Getter returns the destination to be used as one the origin points
     * for the isoline calculation request.
     * <br>
     *
     * @return a RouteWaypoint destination object.
     *
     */
    @HybridPlus
    public RouteWaypoint getDestination() {
        return impl.getDestination();
    }

    /**
     * Getter returns the start waypoint to be used as one the origin points
     * for the isoline calculation request.
     * <br>
     *
     * @return a RouteWaypoint start object.
     *
     */
    @HybridPlus
    public RouteWaypoint getStart() {
        return impl.getStart();
    }

    /**
     * Returns the isoline settings for the next isoline calculation request.
     * <br>
     *
     * @return IsolineOptions class instance.
     *
     */
    @HybridPlus
    public IsolineOptions getIsolineOptions() {
        return impl.n();
    }

    /**
     * Returns the route settings for the next isoline calculation request.
     * <br>
     *
     * @return RouteOptions class instance.
     *
     */
    @HybridPlus
    public RouteOptions getRouteOptions() {
        return impl.getRouteOptions();
    }

    /**
     * Returns the type of range(DISTANCE/TIME) set to the isoline.
     * <br>
     *
     * @return RangeType, computed isoline type
     *
     */
    @HybridPlus
    public IsolinePlan.RangeType getRangeType() {
        return impl.o();
    }

    /**
     * Returns the ranges set to the isoline.
     * <br>
     *
     * @return list of computed isoline ranges
     *
     */
    @HybridPlus
    public List<Integer> getRanges() {
        return impl.p();
    }

    /**
     * Sets the destination as an origin point for the isoline
     * calculation request.
     * <br>
     *
     * @param waypoint a RouteWaypoint destination object.
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolinePlan setDestination(RouteWaypoint waypoint) {
        // Every setter changes this plan in place and returns it, so a plan shared between callers
        // sees all of their changes.
        impl.a(waypoint);
        return this;
    }

    /**
     * Set the start as an origin point for the isoline
     * calculation request.
     * <br>
     *
     * @param waypoint a RouteWaypoint start object.
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolinePlan setStart(RouteWaypoint waypoint) {
        impl.b(waypoint);
        return this;
    }

    /**
     * Sets the isoline related options.
     * <br>
     *
     * @param options the isoline options
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolinePlan setIsolineOptions(IsolineOptions options) {
        impl.a(options);
        return this;
    }

    /**
     * Sets the route related options for calculating the isoline.
     * <br>
     *
     * @param options the route options
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolinePlan setRouteOptions(RouteOptions options) {
        impl.setRouteOptions(options);
        return this;
    }

    /**
     * Sets the range type(distance or time) to the isoline computed.
     * <br>
     *
     * @param type range type as distance or time
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolinePlan setRangeType(IsolinePlan.RangeType type) {
        impl.a(type);
        return this;
    }

    /**
     * Sets the list of ranges to be added to the isoline plan.
     *
     * @param ranges the range values for edges of isoline
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolinePlan setRanges(List<Integer> ranges) {
        // The list goes to the impl as given. Nothing here checks it for null, emptiness or
        // duplicate values.
        impl.a(ranges);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        // Both sides must be exactly IsolinePlan and not a subclass; after that, equality is
        // decided by the impl.
        if (IsolinePlan.class != o.getClass()){
            return false;
        }
        IsolinePlan other = (IsolinePlan) o;
        return impl.equals(other.impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}

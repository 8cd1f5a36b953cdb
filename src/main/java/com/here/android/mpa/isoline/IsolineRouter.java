package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineRouterImpl;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/**
 *
 * The isoline router can be used to calculate isolines
 * according to an IsolinePlan.
 * <br>
 *
 */
@HybridPlus
public class IsolineRouter {
    public final IsolineRouterImpl impl;
    /**
     * Connectivity is used to define the isoline router connection options which can be
     * default, offline or online.
     * <br>
     *
     */
    @HybridPlus
    public static enum Connectivity {
        /**
         * Each constant carries a fixed code, read through getValue(), that equals its declaration
         * order.
         */
        DEFAULT(0),
        OFFLINE(1),
        ONLINE(2);
        public final int m_val;

        private Connectivity(int val) {
            m_val = val;
        }

        public int getValue() {
            return m_val;
        }
    }

    /**
     * An interface definition for a callback to be invoked when
     * isoline calculation request is completed.
     * <br>
     *
     */
    @HybridPlus
    public interface Listener {
        void onCalculateIsolineFinished(List<Isoline> isolines, IsolineError error);
    }

    /**
     * The second argument is not stored; ImplWrapper passes null for it.
     */
    public IsolineRouter(IsolineRouterImpl impl, ImplGetter marker) {
        this.impl = impl;
    }
    /**
     * Wraps the impl as given. The no-arg constructor is the only one here that creates its own
     * impl.
     */
    public IsolineRouter(IsolineRouterImpl theImpl) {
        impl = theImpl;
    }

    /**
     * Default constructor will construct an instance of Isoline router with default settings.
     * <br>
     *
     */
    @HybridPlus
    public IsolineRouter() {
        impl = new IsolineRouterImpl();
    }

    /**
     * Get the Connectivity of the isoline router.
     * <br>
     *
     * @return connectivity
     *
     */
    @HybridPlus
    public IsolineRouter.Connectivity getConnectivity() {
        return impl.n();
    }

    /**
     * Sets the Connectivity for isoline router.
     * <br>
     *
     * @param connectivity connectivity setting
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolineRouter setConnectivity(IsolineRouter.Connectivity connectivity) {
        impl.a(connectivity);
        return this;
    }

    /**
     * Returns the isoline router status.
     * <br>
     *
     * @return <code>true</code> if Isoline router is busy, otherwise
     *         <code>false</code>
     *
     */
    @HybridPlus
    public boolean isBusy() {
        return impl.o();
    }

    /**
     * Cancels the isoline calculation.
     * <br>
     *
     */
    @HybridPlus
    public void cancel() {
        impl.cancel();
    }

    /**
     * Starts the isoline calculation with the given isoline plan.
     *
     * <br>
     *
     * @param plan the IsolinePlan for the isoline calculation
     * @param listener the Listener which will be called when the calculation
     *                 is finished
     *
     */
    @HybridPlus
    public void calculateIsoline(IsolinePlan plan, IsolineRouter.Listener listener) {
        // Hands the plan and listener to the impl without checks. Results come back through the
        // listener, not as a return value.
        impl.a(plan, listener);
    }
}

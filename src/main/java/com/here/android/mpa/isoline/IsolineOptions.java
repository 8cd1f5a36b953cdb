package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineOptionsImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectAccessor;
import com.nokia.maps.ObjectCreator;

/**
 * This class contains a set of options for controlling isoline computations.
 * <br>
 *
 */
public class IsolineOptions {
    public final IsolineOptionsImpl impl;

    static {
        IsolineOptionsImpl.c = new ObjectAccessor<IsolineOptions, IsolineOptionsImpl>(){
            @Override
            public IsolineOptionsImpl get(IsolineOptions x) {
                return x.impl;
            }
        };
        // The wrap hook returns null for a null impl instead of a wrapper around null.
        IsolineOptionsImpl.d = new ObjectCreator<IsolineOptions, IsolineOptionsImpl>() {
            @Override
            public IsolineOptions create(IsolineOptionsImpl x) {
                return x != null ? new IsolineOptions(x) : null;
            }
        };
    }

    /**
     * This enum describes the quality levels that can be set to
     * the IsolineOptions class.
     * <br>
     *
     */
    @HybridPlus
    public static enum IsolineQuality {

        /**
         * Calculate isolines with the best accuracy.
         *
         */
        BEST_QUALITY(0),

        /**
         * Calculate isolines with the best performance.
         *
         */
        BEST_PERFORMANCE(1),

        /**
         * Calculate isolines with a balance between performance and accuracy.
         *
         */
        BALANCED(3);

        /**
         * The stored codes are not contiguous (0, 1, 3), so mappings must use value() and not
         * ordinal(). BALANCED has ordinal 2 but value 3.
         */
        public int m_val;

        IsolineQuality(int val) {
            m_val = val;
        }

        public int value() {
            return m_val;
        }
    }


    /**
     * Creates isoline options with default values.
     * <br>
     *
     */
    @HybridPlus
    public IsolineOptions() {
        impl = new IsolineOptionsImpl();
    }

    /**
     * The copy constructor creates an object with copy of isoline options of the supplied object.
     * <br>
     *
     */
    @HybridPlus
    public IsolineOptions(IsolineOptions options) {
        // Hands the whole wrapper to the impl constructor; a null argument reaches the impl
        // unchanged.
        impl = new IsolineOptionsImpl(options);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (IsolineOptions.class != o.getClass()){
            return false;
        }
        IsolineOptions other = (IsolineOptions) o;
        // A null impl compares equal only to another null impl; otherwise equality is decided by
        // the impl.
        if (impl == null) {
            return other.impl == null;
        } else {
            return impl.equals(other.impl);
        }
    }

    /**
     *
     * @return whether only a single isoline component is computed.
     *
     */
    @HybridPlus
    public boolean getComputeSingleComponent() {
        return impl.n();
    }

    /**
     *
     * @return the view resolution
     *
     */
    @HybridPlus
    public int getViewResolution() {
        return impl.p();
    }

    /**
     *
     * @return Returns the isoline calculation quality.
     *
     */
    @HybridPlus
    public IsolineOptions.IsolineQuality getIsolineQuality() {
        return impl.o();
    }

    /**
     * Sets whether only a single isoline component is computed.
     * <br>
     *
     * @param compute true if the isoline is made of one component only
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolineOptions setComputeSingleComponent(boolean compute) {
        // Setters change this object in place and return it, so chained calls all act on the same
        // options.
        impl.a(compute);
        return this;
    }

    /**
     * Sets the view resolution.
     * <br>
     *
     * @param resolution the view resolution
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolineOptions setViewResolution(int resolution) {
        impl.b(resolution);
        return this;
   }

    /**
     * Sets the quality for isoline calculation.
     * <br>
     *
     * @param quality The IsolineQuality setting to use in the isoline calculation.
     *
     * @return this object, for chaining
     *
     */
    @HybridPlus
    public IsolineOptions setIsolineQuality(
            IsolineOptions.IsolineQuality quality) {
        impl.a(quality);
        return this;
    }

    /**
     * Creates object from existing internal implementation counterpart of
     * {@link com.here.android.mpa.isoline.IsolineOptions} class.
     *
     * @param impl the internal implementation of isoline options
     */
    public IsolineOptions(IsolineOptionsImpl impl) {
        // Wraps an existing impl without copying it, so changes made through this wrapper are seen
        // by every holder of that impl.
        this.impl = impl;
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}

package com.here.android.mpa.isoline;

import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.GeoPolyline;
import com.nokia.maps.IsolineImpl;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.ObjectAccessor;
import com.nokia.maps.ObjectCreator;

import java.util.List;

/**
 * The Isoline class represents a calculated isoline, which can have multiple
 * GeoPolygon components and the connections between them.
 * <br>
 *
 */
@HybridPlus
public class Isoline {
    public final IsolineImpl impl;
    static {
        IsolineImpl.c = new ObjectAccessor<Isoline, IsolineImpl>() {
            @Override
            public IsolineImpl get(Isoline isoline) {
                return isoline.impl;
            }
        };
        // The wrap hook maps a null impl to null, so no Isoline is built around a null impl
        // through this path.
        IsolineImpl.d = new ObjectCreator<Isoline, IsolineImpl>() {
            @Override
            public Isoline create(IsolineImpl isolineImpl) {
                return isolineImpl != null ? new Isoline(isolineImpl) : null;
            }
        };
    }

    public Isoline(IsolineImpl theImpl) {
        impl = theImpl;
    }

    /**
     *
     * @return a list describing how the components of the isoline are connected.
     *
     */
    @HybridPlus
    public List<IsolineComponentConnection> getComponentConnections() {
        return impl.n();
    }

    /**
     *
     * @return a list containing the components of the isoline.
     *
     */
    @HybridPlus
    public List<GeoPolygon> getComponents() {
        return impl.o();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Uses an exact class match rather than instanceof, so a subclass instance never equals an
     * Isoline even with the same impl. Two null impls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (Isoline.class != o.getClass()) {
            return false;
        }
        Isoline other = (Isoline) o;
        if (impl == null) {
            return other.impl == null;
        } else {
            return impl.equals(other.impl);
        }
    }

    /**
     *
     * A connection between two components of an isoline.
     *
     */
    @HybridPlus
    public static final class IsolineComponentConnection {

        /**
         * The index of the component the connection starts from.
         *
         */
        public int from;

        /**
         * The index of the component the connection leads to.
         *
         */
        public int to;

        /**
         * A line indicating the connection.
         *
         */
        public GeoPolyline shape;

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination of from, to and the shape hash. shape must
            // be non-null here and in equals, or a NullPointerException is thrown.
            final int prime = 31;
            int result = 1;
            result = prime * result + from;
            result = prime * result + to;
            result = prime * result + shape.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null)
                return false;
            // The class is final, so this exact match behaves like instanceof once null has been
            // ruled out above.
            if (IsolineComponentConnection.class != o.getClass()) {
                return false;
            }
            IsolineComponentConnection other = (IsolineComponentConnection) o;
            if (from != other.from) {
                return false;
            }
            if (to != other.to) {
                return false;
            }
            return shape.equals(other.shape);
        }
    }
}

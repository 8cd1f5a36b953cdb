// Compile-only stand-in for the maps SDK's internal IsolineImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.isoline.Isoline;

import java.util.List;

public class IsolineImpl {
    public static ObjectAccessor<Isoline, IsolineImpl> c;
    public static ObjectCreator<Isoline, IsolineImpl> d;

    public List<Isoline.IsolineComponentConnection> n() {
        return null;
    }

    public List<GeoPolygon> o() {
        return null;
    }
}

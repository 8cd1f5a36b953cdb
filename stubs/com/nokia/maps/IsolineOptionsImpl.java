// Compile-only stand-in for the maps SDK's internal IsolineOptionsImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolineOptions;

public class IsolineOptionsImpl {
    public static ObjectAccessor<IsolineOptions, IsolineOptionsImpl> c;
    public static ObjectCreator<IsolineOptions, IsolineOptionsImpl> d;

    public IsolineOptionsImpl() {
    }

    public IsolineOptionsImpl(IsolineOptions other) {
    }

    public boolean n() {
        return false;
    }

    public int p() {
        return 0;
    }

    public IsolineOptions.IsolineQuality o() {
        return null;
    }

    public void a(boolean value) {
    }

    public void b(int value) {
    }

    public void a(IsolineOptions.IsolineQuality quality) {
    }
}

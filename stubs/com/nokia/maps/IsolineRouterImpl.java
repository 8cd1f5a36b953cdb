// Compile-only stand-in for the maps SDK's internal IsolineRouterImpl (only what the SDK's own files in the tree call).
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolinePlan;
import com.here.android.mpa.isoline.IsolineRouter;

public class IsolineRouterImpl {
    public IsolineRouter.Connectivity n() {
        return null;
    }

    public void a(IsolineRouter.Connectivity connectivity) {
    }

    public boolean o() {
        return false;
    }

    public void cancel() {
    }

    public void a(IsolinePlan plan, IsolineRouter.Listener listener) {
    }
}

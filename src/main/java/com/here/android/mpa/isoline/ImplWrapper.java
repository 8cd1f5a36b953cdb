/*
 * Wraps an implementation in a new IsolineRouter using the two-argument constructor; a null
 * implementation gives null.
 */
package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineRouterImpl;
import com.nokia.maps.ObjectCreator;

public final class ImplWrapper implements ObjectCreator<IsolineRouter, IsolineRouterImpl> {
    @Override
    public IsolineRouter create(IsolineRouterImpl isolineRouterImpl) {
        return isolineRouterImpl != null ? new IsolineRouter(isolineRouterImpl, null) : null;
    }

}

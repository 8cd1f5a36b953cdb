/*
 * Returns the implementation held by an IsolineRouter through the ObjectAccessor interface.
 */
package com.here.android.mpa.isoline;

import com.nokia.maps.IsolineRouterImpl;
import com.nokia.maps.ObjectAccessor;

public final class ImplGetter implements ObjectAccessor<IsolineRouter, IsolineRouterImpl> {
    @Override
    public IsolineRouterImpl get(IsolineRouter isolineRouter) {
        return isolineRouter.impl;
    }

}

/*
 * Builds a default, non-persistent PositioningOptions request, and exposes it as a Bundle or
 * compares it with another request.
 */
package app.positioning.client;

import android.os.Bundle;

import sdk.positioning.options.PositioningOptions;

public class LocationParams {
    public PositioningOptions request;

    public LocationParams() {
        PositioningOptions options = new PositioningOptions();
        options.persistent = false;
        options.setMaxLocationAge(900000);
        options.setUpdateInterval(1000);
        options.setSourceMask(12);
        options.setFeatureMask(148);
        options.setMinDisplacement(0);
        this.request = options;
    }

    public Bundle toBundle() {
        return this.request.toBundle();
    }

    public boolean isEquivalentTo(LocationParams params) {
        // A null argument is never equivalent; otherwise the comparison is left to
        // PositioningOptions.isSameAs.
        return params != null && this.request.isSameAs(params.request);
    }
}

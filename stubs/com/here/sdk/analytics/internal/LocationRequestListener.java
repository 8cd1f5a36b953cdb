// Compile-only stand-in for the maps SDK's analytics core: the location request's listener (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public interface LocationRequestListener {
    void onLocationUpdate(double latitude, double longitude);
}

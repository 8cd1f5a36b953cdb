// Compile-only stand-in for the maps SDK's analytics core: the location request an Android adapter implements (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public abstract class LocationRequest {
    public abstract boolean isPending();

    public abstract void start();

    public abstract void stop();
}

// Compile-only stand-in for the maps SDK's internal transit class RouteSearchParams (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

public class RouteSearchParams {
    public String getRequestContext() {
        return null;
    }

    public String getRouteReference() {
        return null;
    }
}

// Compile-only stand-in for the maps SDK's internal transit class RouteRequest (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.urbanmobility.RequestManager;

import transit.client.core.api.request.JourneyRequest;

public class RouteRequest<T extends JourneyRequest> {
    public T request;

    public RouteRequest(T request, RoutePlan routePlan, RequestManager.ResponseListener<RouteSearchParams> listener) {
        this.request = request;
    }

    public void setResultCount(int count) {
    }
}

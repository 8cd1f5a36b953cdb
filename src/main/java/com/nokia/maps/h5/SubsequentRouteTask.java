/*
 * Requests earlier or later routes relative to one already found, using the request context and
 * route reference carried by routeParams.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.JourneyRequest;
import transit.client.core.api.request.SubsequentJourneyRequest;

import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.RequestManager;

public class SubsequentRouteTask extends RouteRequest<SubsequentJourneyRequest> {

    public SubsequentRouteTask(String clientId, String clientSecret, String language, RoutePlan routePlan, RouteSearchParams routeParams, UMRouter.SubsequentRouteType routeType, int limit,
                        RequestManager.ResponseListener<RouteSearchParams> listener) {
        super(new SubsequentJourneyRequest(clientId, clientSecret, language, routeParams.getRequestContext(), routeParams.getRouteReference()), routePlan, listener);
        // EARLIER maps to BACKWARD, and every other value, including null, maps to FORWARD.
        request.setDirection(routeType == UMRouter.SubsequentRouteType.EARLIER ? JourneyRequest.Direction.BACKWARD : JourneyRequest.Direction.FORWARD);
        // The limit is set at construction, and a later setResultCount call overwrites it.
        request.setResultCount(limit);
    }

    @Override
    public void setResultCount(int limit) {
        request.setResultCount(limit);
    }
}

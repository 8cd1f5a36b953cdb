// Compile-only stand-in for the maps SDK's internal transit class ApiRequest (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.urbanmobility.RequestManager;

import transit.client.core.api.request.ResponseParser;
import transit.client.core.api.request.TransitRequest;

public abstract class ApiRequest<R, P, Q extends TransitRequest> {
    public Q request;

    public ApiRequest(int id, Q request, RequestManager.ResponseListener<R> listener) {
        this.request = request;
    }

    public void onRequestStarted() {
    }

    public void setResultCount(int count) {
    }

    public abstract R convertResponse(P response);

    public abstract ResponseParser<P, Q> createParser();
}

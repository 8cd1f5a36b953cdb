// Compile-only stand-in for the maps SDK's internal transit class TransportData (only what the SDK's own files in the tree call).
package com.nokia.maps.h5;

import com.here.android.mpa.urbanmobility.Transport;

import transit.client.core.api.request.model.TransitTransport;

public class TransportData {
    public TransportData(TransitTransport transport) {
    }

    public static Transport toTransport(TransportData transport) {
        return null;
    }
}

/*
 * Holds a tId and an imei; the constructor takes tId before imei, the reverse of field order.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetFinishedtripDetailsRequest {

    public String imei;
    public String tId;

    public GetFinishedtripDetailsRequest(String tId, String imei, String latitude, String longitude) {
        this.imei = imei;
        this.tId = tId;
    }
}

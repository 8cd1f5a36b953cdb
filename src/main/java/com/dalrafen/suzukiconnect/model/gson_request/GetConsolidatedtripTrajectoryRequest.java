/*
 * Names one consolidated trip by consTripId together with an imei, both set in the constructor.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetConsolidatedtripTrajectoryRequest {

    public String imei;
    public String consTripId;

    public GetConsolidatedtripTrajectoryRequest(String imei, String consTripId) {
        this.imei = imei;
        this.consTripId = consTripId;
    }
}

/*
 * Pairs a vehicle_user_map_id with an IMEI; the lowercase imei parameter fills the uppercase IMEI
 * field.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class ECallRequest {
    public String vehicle_user_map_id;
    public String IMEI;

    public ECallRequest(String vehicle_user_map_id, String imei) {
        this.vehicle_user_map_id = vehicle_user_map_id;
        this.IMEI = imei;
    }
}

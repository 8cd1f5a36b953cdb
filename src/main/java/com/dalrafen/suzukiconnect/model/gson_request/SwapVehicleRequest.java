/*
 * Carries device id, token, type, model and OS version, a long mobile number, VIN, vum_id and
 * version_number, all set by one constructor.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class SwapVehicleRequest {

    public String device_id;

    public String device_model;

    public String os_version;

    public String device_token;

    public String device_type;

    public long mobile_number;

    public String vum_id;

    public String VIN;

    public String version_number;

    /**
     * device_model and os_version are stored as passed, with no length cap, and come last in the
     * argument list after version_number.
     */
    public SwapVehicleRequest(String device_id, String device_token, String device_type, long mobile_number,
            String VIN, String vum_id, String version_number, String device_model, String os_version) {
        this.device_id = device_id;
        this.device_token = device_token;
        this.device_type = device_type;
        this.mobile_number = mobile_number;
        this.VIN = VIN;
        this.vum_id = vum_id;
        this.version_number = version_number;
        this.device_model = device_model;
        this.os_version = os_version;
    }

}

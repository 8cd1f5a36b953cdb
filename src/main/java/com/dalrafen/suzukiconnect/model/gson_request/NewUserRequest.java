/*
 * Holds device details, mobile number, pwd and version for a new-user call.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class NewUserRequest {

    public String device_id;

    public String device_token;

    public String device_type;

    public String mobile_number;

    public String pwd;

    public String version_number;

    public String device_model;

    public String os_version;

    public NewUserRequest(String device_id, String device_token, String device_type, String mobile_number,
            String pwd, String version_number, String device_model, String os_version) {
        this.device_id = device_id;
        this.device_token = device_token;
        this.device_type = device_type;
        this.mobile_number = mobile_number;
        this.pwd = pwd;
        this.version_number = version_number;
        // Caps device_model and os_version at 70 characters: an 85-character model keeps its first
        // 70, a 12-character one stays whole. Math.min avoids an index error on short strings, and
        // a null argument throws NullPointerException.
        this.device_model = device_model.substring(0, Math.min(device_model.length(), 70));
        this.os_version = os_version.substring(0, Math.min(os_version.length(), 70));
    }

}

/*
 * Same shape as ForgotPasswordRequest: a numeric mobile, VDTLS filled from the VRN argument,
 * device_id, device_os and ver.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class NewUserTokenRequest {
 public long mobile;

 public String VDTLS;

 public String device_id;

 public String device_os;

 public String ver;

    public NewUserTokenRequest(long mobile, String VRN, String device_id, String device_os, String ver) {
        this.mobile = mobile;
        this.VDTLS = VRN;
        this.device_id = device_id;
        this.device_os = device_os;
        this.ver = ver;
    }

}

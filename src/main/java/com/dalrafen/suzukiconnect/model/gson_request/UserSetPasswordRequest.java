/*
 * Holds a set-password call's values: a numeric Mobile, VRN, OTP, an integer OAI, device_id,
 * device_os, ver and pwd.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class UserSetPasswordRequest {
    public long Mobile;

    public String VRN;

    public String OTP;

    public int OAI;

    public String device_id;

    public String device_os;

    public String ver;

    public String pwd;

    public UserSetPasswordRequest(long mobile, String VRN, String OTP, int OAI, String device_id, String device_os,
            String ver, String pwd) {
        // The capitalized field Mobile needs no this prefix, since the parameter is lowercase
        // mobile.
        Mobile = mobile;
        this.VRN = VRN;
        this.OTP = OTP;
        this.OAI = OAI;
        this.device_id = device_id;
        this.device_os = device_os;
        this.ver = ver;
        this.pwd = pwd;
    }

}

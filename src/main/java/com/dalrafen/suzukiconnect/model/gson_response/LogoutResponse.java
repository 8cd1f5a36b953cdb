/*
 * Carries a logout reply read by Gson: the integer "responseCode" and the "msg" text, with plain
 * accessors and a framed toString that prints both.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class LogoutResponse {
    /**
     * Primitive int, so a reply lacking this key reads and prints as 0.
     */
    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("msg")
    public String msg;

    public String getMsg() {
        return msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "***** Logout Response *****\n" +
                "Response Code : " + getResponseCode() +
                "\nResponse Message : " + getMsg() +
                "\n*****************************";
    }
}

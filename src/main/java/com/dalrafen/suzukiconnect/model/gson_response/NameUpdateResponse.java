/*
 * Holds the reply to a name update as read by Gson: the integer "responseCode" and the "msg" text.
 * Both are exposed through plain accessors and printed by toString as a framed block.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class NameUpdateResponse {
    /**
     * Primitive int, so a missing key reads as 0 rather than null.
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
        return "***** Name update response *****\n" +
                "Response Code : " + getResponseCode() +
                "\nResponse Message : " + getMsg() +
                "\n*****************************";
    }
}

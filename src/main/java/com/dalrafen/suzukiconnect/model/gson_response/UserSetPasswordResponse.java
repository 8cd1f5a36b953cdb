/*
 * Parses a reply made of an int "responseCode" and a "msg" string through Gson annotations.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class UserSetPasswordResponse {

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

    /**
     * Prints only the banner lines, and neither the code nor the message appears, so logging this
     * object shows none of the reply's data.
     */
    @Override
    public String toString() {
        return "***** User Password Set Details *****" +
                "\n*****************************";
    }
}

/*
 * Parses a reply with "tkn", a "userdata" object typed as NewUserResponse.LoginDetails, a
 * "message" and a boxed "responseCode". getMsg and setMsg read and write the field bound to
 * "message".
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class SwapVehicleResponse {

    @SerializedName("tkn")
    public String tkn;

    @SerializedName("userdata")
    public NewUserResponse.LoginDetails userdata;

    /**
     * Boxed Integer, so it is null when the reply lacks "responseCode".
     */
    @SerializedName("responseCode")
    public Integer responseCode;

    @SerializedName("message")
    public String message;

    public String getMsg() {
        return message;
    }

    /**
     * Unboxes to int, which throws NullPointerException when responseCode is null.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public String getTkn() {
        return tkn;
    }

    public NewUserResponse.LoginDetails getUserdata() {
        return userdata;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTkn(String tkn) {
        this.tkn = tkn;
    }

    public void setUserdata(NewUserResponse.LoginDetails userdata) {
        this.userdata = userdata;
    }

    /**
     * Uses the field directly rather than getResponseCode(), so a null code prints "null" instead
     * of throwing.
     */
    @Override
    public String toString() {
        return "***** Swap Vehicle Details *****" +
                "\nResponse Code : " +responseCode +
                "\nResponse Message : " +getMsg() +
                "\n*****************************";
    }
}

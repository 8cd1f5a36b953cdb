/*
 * Carries the outcome of a manual trip request as parsed by Gson: the "msg" text, stored in
 * message, and the integer "responseCode". It has plain accessors and a framed toString.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class ManualTripResult {
    @SerializedName("msg")
    public String message;
    /**
     * Primitive int, so a reply without this key leaves 0.
     */
    @SerializedName("responseCode")
    public int responseCode;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "***** Manual Trip Result *****\n" +
                "Message : " + getMessage() +
                "\nResponse Code :  " + getResponseCode() +
                "\n*****************************";
    }
}

/*
 * Maps a reply made of a response code and a text message that arrives under the JSON key msg
 * rather than message. toString renders both in a bannered block for logging.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class ConsolidateTripResult {

    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("msg")
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        // A reply without msg prints Response message :  null.
        return "***** Consolidate Trip Result *****\n" +
                "Response Code :  " + getResponseCode() + "\n" +
                "Response message :  " + getMessage() + "\n" +
                "*****************************";
    }
}

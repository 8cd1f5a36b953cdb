/*
 * Maps a reply made of a response code and a text read from the JSON key msg into message, with a
 * bannered toString for logging.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class DeletedSharedTrip {

    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("msg")
    public String message;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints the message before the code, the reverse of the field order, and shows null for
        // an absent msg.
        return "***** Deleted Trip *****\n" +
                "Message : " + getMessage() + "\n" +
                "Response code: " + getResponseCode() + "\n" +
                "*****************************";
    }
}

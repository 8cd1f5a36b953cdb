/*
 * Carries a trip status reply: "trId", an int "trSts", a string status under "st", and a string
 * response code and message. The fields are declared after the accessors. Neither Java nor Gson
 * depends on declaration order, so this layout has no effect on parsing.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class TripStatus {

    @SerializedName("trId")
    public String tripId;

    /**
     * An int, so the JSON value must be a number that fits in 32 bits, and a missing key leaves 0.
     */
    @SerializedName("trSts")
    public int tripStartTimestamp;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getTripId() {
        return tripId;
    }

    public int getTripStartTimestamp() {
        return tripStartTimestamp;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setTripStartTimestamp(int tripStartTimestamp) {
        this.tripStartTimestamp = tripStartTimestamp;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("msg")
    public String responseMessage;

    @SerializedName("st")
    public String tripStatus;

    /**
     * Prints the status first, then the start timestamp and the trip id, then the response code
     * and message.
     */
    @Override
    public String toString() {
        return "***** Trip Status *****" +
                "\nTrip Status : " +getTripStatus() +
                "\nTrip Start Timestamp : " +getTripStartTimestamp() +
                "\nTrip Id : " +getTripId() +
                "\nResponse code :  "+getResponseCode() +
                "\nResponse message :  " +getResponseMessage()+
                "\n*****************************";
    }
}

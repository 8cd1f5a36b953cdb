/*
 * Maps a reply holding a trip id, a response code and a GPS array of arrays of numbers. The id
 * comes from the key tId as a String, and each inner JSON array becomes one ArrayList of Double.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FinishedTripSnfResponse {


    @SerializedName("tId")
    public String tripId ;

    @SerializedName("responseCode")
    public int responseCode ;

    @SerializedName("GPS")
    public ArrayList<ArrayList<Double>> gPS ;


    public int getResponseCode ( ) {
        return responseCode;
    }

    public String getTripId ( ) {
        return tripId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList <ArrayList <Double>> getgPS ( ) {
        return gPS;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }

    public void setTripId ( String tripId ) {
        this.tripId = tripId;
    }

    public void setgPS ( ArrayList <ArrayList <Double>> gPS ) {
        this.gPS = gPS;
    }

}

/*
 * Maps a reply made of a response code and a data array of doubles. With no annotations, the keys
 * must be exactly data and responseCode.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

public class GetVehicleLocationResponse {

    public double[] data ;
    public int responseCode ;

    public double[] getData ( ) {
        return data;
    }

    public int getResponseCode ( ) {
        return responseCode;
    }

    public void setData ( double[] data ) {
        this.data = data;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }
}

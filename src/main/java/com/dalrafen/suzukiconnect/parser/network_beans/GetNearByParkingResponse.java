/*
 * Holds a nearby parking reply: a message, an int response code and a list of NearByResultSet
 * entries in the field resultset. The accessors for that list are named getResultSetArray and
 * setResultSetArray but work on the ArrayList reference directly.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

/* Class for Get NearBy ParkingResponse */
public class GetNearByParkingResponse {

    public String mMessage;
    public int mResponseCode;
    public ArrayList<NearByResultSet> resultset;

    public String getMessage() {
        return mMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public ArrayList<NearByResultSet> getResultSetArray() {
        return resultset;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public void setResultSetArray(ArrayList<NearByResultSet> resultset) {
        this.resultset = resultset;
    }
}

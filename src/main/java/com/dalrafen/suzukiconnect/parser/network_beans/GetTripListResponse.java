/*
 * Holds a trip list reply: a message, an int response code, a user id and a list of TripDetails.
 * Every getter returns the stored value as is and every setter replaces it without checks, so the
 * list reference is shared with callers and may be null until set.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

/* Class for Get Trip List Response */
public class GetTripListResponse {

    public String mMessage;
    public int mResponseCode;
    public String mUserId;
    public ArrayList<TripDetails> mTripDetailsArray;

    public String getMessage() {
        return mMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public ArrayList<TripDetails> getTripDetailsArray() {
        return mTripDetailsArray;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setResponseCode(int responseCode) {
        this.mResponseCode = responseCode;
    }

    public void setTripDetailsArray(ArrayList<TripDetails> tripDetailsArray) {
        this.mTripDetailsArray = tripDetailsArray;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}

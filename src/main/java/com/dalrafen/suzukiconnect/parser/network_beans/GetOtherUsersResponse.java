/*
 * Holds an other-users reply: a message, an int response code that defaults to 0, and a list of
 * OtherUser entries. The setter keeps the caller's list reference, so later edits to that list
 * show through getOtherUsersArray.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

/* Class for Get Other Users Response */
public class GetOtherUsersResponse {

    public String mMessage;
    public int mResponseCode;
    public ArrayList<OtherUser> mOtherUsersArray;

    public String getMessage() {
        return mMessage;
    }

    public ArrayList<OtherUser> getOtherUsersArray() {
        return mOtherUsersArray;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setOtherUsersArray(ArrayList<OtherUser> otherUsersArray) {
        this.mOtherUsersArray = otherUsersArray;
    }

    public void setResponseCode(int responseCode) {
        this.mResponseCode = responseCode;
    }
}

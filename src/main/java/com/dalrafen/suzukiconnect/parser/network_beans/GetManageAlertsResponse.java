/*
 * Holds a manage-alerts reply: a message, an int response code and a list of AlertDetails.
 * getAlertArray returns the stored ArrayList itself, not an array copy, so changes to it show in
 * this object.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

/* Class for Get Manage Alerts Response */
public class GetManageAlertsResponse {

    public String mMessage;
    public int mResponseCode;
    public ArrayList<AlertDetails> alert;

    public String getMessage() {
        return mMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public ArrayList<AlertDetails> getAlertArray() {
        return alert;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public void setAlertArray(ArrayList<AlertDetails> alert) {
        this.alert = alert;
    }
}

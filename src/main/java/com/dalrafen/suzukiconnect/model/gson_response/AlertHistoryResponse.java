/*
 * Carries an alert-history reply: a list of AlertInfo records, a message and a response code. No
 * field is annotated, so under Gson's default naming the JSON keys must be exactly data, message
 * and responseCode.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.dalrafen.suzukiconnect.model.AlertInfo;

import java.util.ArrayList;

public class AlertHistoryResponse {

    public ArrayList<AlertInfo> data ;
    public String message ;
    public int responseCode ;


    public ArrayList<AlertInfo> getData ( ) {
        return data;
    }

    public String getMessage ( ) {
        return message;
    }

    public int getResponseCode ( ) {
        return responseCode;
    }

    public void setData ( ArrayList<AlertInfo> data ) {
        this.data = data;
    }

    public void setMessage ( String message ) {
        this.message = message;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }
}

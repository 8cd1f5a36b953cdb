/*
 * Maps a reply carrying a link under "url", a text under "msg" and a numeric "responseCode" onto
 * public fields through Gson, with getters, setters and a multi-line toString for printing.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class ShareLocationURLDetails {

    @SerializedName("url")
    public String urlToShare;

    @SerializedName("msg")
    public String message;

    /**
     * Stays 0 when the key is absent, since Gson leaves primitive fields at their Java default.
     */
    @SerializedName("responseCode")
    public int responseCode;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUrlToShare(String urlToShare) {
        this.urlToShare = urlToShare;
    }

    /**
     * Reads each field through its getter, and null strings print as "null".
     */
    @Override
    public String toString() {
        return "***** Trip Report *****" +
                "\nUrl to Share : " +getUrlToShare() +
                "\nResponse code :  "+getResponseCode() +
                "\nResponse message :  " +getMessage()+
                "\n*****************************";
    }
}

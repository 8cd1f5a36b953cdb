/*
 * Holds one trip record that Gson parses from short JSON keys: two int ids, strings under "tId",
 * "tst", "ted" and "drvScr", a double "ttd", two int flags for share-location and custom-trip
 * state, and a string response code with its message. Getters and setters mirror each field, and
 * toString prints all eleven in one block.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class TripReport {

    @SerializedName("tdId")
    public int tdId;

    @SerializedName("vumId")
    public int vumId;

    @SerializedName("tId")
    public String tId;

    @SerializedName("tst")
    public String tst;

    /**
     * Double, so a missing "ttd" reads back as 0.0.
     */
    @SerializedName("ttd")
    public double ttd;

    @SerializedName("ted")
    public String ted;

    @SerializedName("drvScr")
    public String drvScr;

    /**
     * An int rather than a boolean, so Gson keeps the numeric value as sent, and an absent key
     * leaves 0.
     */
    @SerializedName("isSLActive")
    public int isShareLocationActive;

    @SerializedName("isCustTripActive")
    public int isCustomTripActive;

    /**
     * A String here, unlike the int response codes in some other replies, so comparisons need
     * equals rather than ==, and a missing key leaves null.
     */
    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("msg")
    public String responseMsg;

    public String getDrvScr() {
        return drvScr;
    }

    public int getIsCustomTripActive() {
        return isCustomTripActive;
    }

    public int getIsShareLocationActive() {
        return isShareLocationActive;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public int getTdId() {
        return tdId;
    }

    public String getTed() {
        return ted;
    }

    public String getTst() {
        return tst;
    }

    public double getTtd() {
        return ttd;
    }

    public int getVumId() {
        return vumId;
    }

    public String gettId() {
        return tId;
    }

    public void setDrvScr(String drvScr) {
        this.drvScr = drvScr;
    }

    public void setIsCustomTripActive(int isCustomTripActive) {
        this.isCustomTripActive = isCustomTripActive;
    }

    public void setIsShareLocationActive(int isShareLocationActive) {
        this.isShareLocationActive = isShareLocationActive;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setTdId(int tdId) {
        this.tdId = tdId;
    }

    public void setTed(String ted) {
        this.ted = ted;
    }

    public void setTst(String tst) {
        this.tst = tst;
    }

    public void setTtd(double ttd) {
        this.ttd = ttd;
    }

    public void setVumId(int vumId) {
        this.vumId = vumId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    /**
     * Labels tdId, vumId, tId, tst, ttd, ted and drvScr by their field names, while the two flags
     * and the response fields get descriptive labels.
     */
    @Override
    public String toString() {
        return "***** Trip Report *****" +
                "\ntdId : " +getTdId() +
                "\nvumId :  "+getVumId() +
                "\ntId :  " +gettId()+
                "\ntst :  " +getTst() +
                "\nttd :  "+getTtd() +
                "\nted :  " +getTed()+
                "\ndrvScr :  "+getDrvScr() +
                "\nShare Location Active :  " +getIsShareLocationActive()+
                "\nCustom Trip Active :  "+getIsCustomTripActive() +
                "\nResponse code :  " +getResponseCode()+
                "\nResponse message :  "+getResponseMsg() +
                "\n*****************************";
    }
}

/*
 * Maps an alert-type reply: a data array of AlertTypeData entries, a response code, and a message
 * read from the JSON key message into responseMessage. Each entry's fields come from upper-case
 * keys such as ALERT_TYPE_ID. toString prints the outer code and message, then the entries through
 * Arrays.toString, which calls each AlertTypeData toString in turn.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class GetAlertTypeResponse {

    /**
     * A plain array rather than a list. It is null when the data key is absent, and
     * Arrays.toString then yields the word null.
     */
    @SerializedName("data")
    public AlertTypeData[] data ;

    @SerializedName("responseCode")
    public int responseCode ;

    @SerializedName("message")
    public String responseMessage ;


    public AlertTypeData[] getData ( ) {
        return data;
    }

    public int getResponseCode ( ) {
        return responseCode;
    }

    public void setData ( AlertTypeData[] data ) {
        this.data = data;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage ( String responseMessage ) {
        this.responseMessage = responseMessage;
    }

    private String getResponseMessage ( ) {
        return responseMessage;
    }

    @Override
    public String toString() {
        // Reads responseMessage directly because its getter is private. With two entries the data
        // part reads [Alert Type Id :  1 ..., Alert Type Id :  2 ...], and each entry spans
        // several lines.
        return "***** Alert Type Details *****\n" +
                "Response Code : " + getResponseCode() + "\n" +
                "Response Message :"+responseMessage + "\n" +
                "Alert AlertTypeData :  " + Arrays.toString(getData()) + "\n" +
                "*****************************";
    }

    /**
     * Non-static inner class, so Java code must supply an enclosing GetAlertTypeResponse to create
     * one.
     */
    public class AlertTypeData{

        @SerializedName("ALERT_TYPE_ID")
        public int alertTypeId ;

        @SerializedName("ALERT_TYPE")
        public String alertType ;

        @SerializedName("ALERT_CATEGORY")
        public String alertCategory ;

        @SerializedName("ALERT_DESC")
        public String alertDesc ;

        /**
         * Typed as String even though the name says id; nothing here parses it.
         */
        @SerializedName("ALERT_MAPPING")
        public String  alertMappingId;

        public String getAlertCategory ( ) {
            return alertCategory;
        }

        public String getAlertDesc ( ) {
            return alertDesc;
        }

        public String getAlertMappingId ( ) {
            return alertMappingId;
        }

        public String getAlertType ( ) {
            return alertType;
        }

        public int getAlertTypeId ( ) {
            return alertTypeId;
        }

        public void setAlertCategory ( String alertCategory ) {
            this.alertCategory = alertCategory;
        }

        public void setAlertDesc ( String alertDesc ) {
            this.alertDesc = alertDesc;
        }

        public void setAlertMappingId ( String alertMappingId ) {
            this.alertMappingId = alertMappingId;
        }

        public void setAlertType ( String alertType ) {
            this.alertType = alertType;
        }

        public void setAlertTypeId ( int alertTypeId ) {
            this.alertTypeId = alertTypeId;
        }

        @Override
        public String toString() {
            return "Alert Type Id :  " + getAlertTypeId() + "\n" +
                    "Alert Type :  " + getAlertType() + "\n" +
                    "Alert Category :  " + getAlertCategory() + "\n" +
                    "Alert Description :  " + getAlertDesc() + "\n" +
                    "Alert Mapping Id :  " + getAlertMappingId();
        }
    }
}

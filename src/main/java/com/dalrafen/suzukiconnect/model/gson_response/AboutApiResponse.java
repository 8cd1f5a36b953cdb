/*
 * Holds one API reply as public fields that Gson fills from the JSON keys named in each
 * @SerializedName, with getters and setters that read and write those same fields. No method
 * checks or converts a value, so activation_date and expiry_date stay as the raw strings the
 * server sends. An absent key leaves 0 in the int and long fields and null in the strings.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class AboutApiResponse {


    @SerializedName("responseCode")
     public int responseCode;

    @SerializedName("message")
    public String message;

    @SerializedName("plan_type")
    public String planType;

    /**
     * Declared long, so device_id is read as a 64-bit whole number rather than as text.
     */
    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("activation_date")
    public String activationDate;

    @SerializedName("expiry_date")
    public String expiryDate;



    public int getResponseCode ( ) {
        return responseCode;
    }



    public String getActivationDate ( ) {
        return activationDate;
    }

    public long getDeviceId ( ) {
        return deviceId;
    }

    public String getExpiryDate ( ) {
        return expiryDate;
    }

    public String getMessage ( ) {
        return message;
    }

    public String getPlanType ( ) {
        return planType;
    }

    public void setActivationDate ( String activationDate ) {
        this.activationDate = activationDate;
    }

    public void setDeviceId ( long deviceId ) {
        this.deviceId = deviceId;
    }

    public void setExpiryDate ( String expiryDate ) {
        this.expiryDate = expiryDate;
    }

    public void setMessage ( String message ) {
        this.message = message;
    }

    public void setPlanType ( String planType ) {
        this.planType = planType;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString ( ) {
        // Quotes every value, numbers included, so a reply without device_id prints device_id =
        // '0' and one without plan_type prints plan_type = 'null'.
        return "AboutApiResponse{" +
                "plan_type = '" + planType + '\'' +
                ",device_id = '" + deviceId + '\'' +
                ",activation_date = '" + activationDate + '\'' +
                ",expiry_date = '" + expiryDate + '\'' +
                ",message = '" + message + '\'' +
                ",responseCode = '" + responseCode + '\'' +
                "}";
    }

}

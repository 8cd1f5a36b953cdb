/*
 * Holds the state of a manual trip returned by the server, and lets it pass between Android
 * components as a Parcelable. Gson fills the fields from the short keys in each @SerializedName.
 * writeToParcel and the Parcel constructor then copy the same eight fields in one fixed order.
 * CREATOR is how the platform rebuilds an instance from a Parcel. toString gives a framed dump of
 * every field.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManualTripDetails implements Parcelable {
    @SerializedName("ctId")
    public int manualTripId;

    /**
     * Kept as a double. Java prints large doubles in exponent form, so 1234567890.0 appears in
     * toString as 1.23456789E9.
     */
    @SerializedName("ctst")
    public double manualTripStartTime;

    @SerializedName("ctlbl")
    public String manualTripLabel;

    @SerializedName("cttyp")
    public String manualTripType;

    /**
     * Stored as an int rather than a boolean, like isManualTripActive below. Callers compare the
     * number themselves, and a missing key reads as 0.
     */
    @SerializedName("isCIP")
    public int isConsolidationInProgress;

    @SerializedName("isCustTripActive")
    public int isManualTripActive;

    @SerializedName("msg")
    public String message;

    @SerializedName("responseCode")
    public int responseCode;

    public int getIsConsolidationInProgress() {
        return isConsolidationInProgress;
    }

    public int getIsManualTripActive() {
        return isManualTripActive;
    }

    public int getManualTripId() {
        return manualTripId;
    }

    public String getManualTripLabel() {
        return manualTripLabel;
    }

    public double getManualTripStartTime() {
        return manualTripStartTime;
    }

    public String getManualTripType() {
        return manualTripType;
    }

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setIsConsolidationInProgress(int isConsolidationInProgress) {
        this.isConsolidationInProgress = isConsolidationInProgress;
    }

    public void setIsManualTripActive(int isManualTripActive) {
        this.isManualTripActive = isManualTripActive;
    }

    public void setManualTripId(int manualTripId) {
        this.manualTripId = manualTripId;
    }

    public void setManualTripLabel(String manualTripLabel) {
        this.manualTripLabel = manualTripLabel;
    }

    public void setManualTripStartTime(double manualTripStartTime) {
        this.manualTripStartTime = manualTripStartTime;
    }

    public void setManualTripType(String manualTripType) {
        this.manualTripType = manualTripType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "***** Manual Trip Details *****\n" +
                "Message: " + getMessage() +
                "\nisManualTripActive :" + getIsManualTripActive() +
                "\nTrip Id :  " + getManualTripId() +
                "\nTrip Time :  " + getManualTripStartTime() +
                "\nTrip Label :  " + getManualTripLabel() +
                "\nTrip Type :  " + getManualTripType() +
                "\nIs consolidation in progress :  " + getIsConsolidationInProgress() +
                "\nResponse Code :  " + getResponseCode() +
                "\n*****************************";

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: message, active flag, trip
     * id, start time, label, type, consolidation flag, response code. Parcel values carry no
     * names, so if the two sides drift apart, values land in the wrong fields. For example,
     * swapping the first two readInt calls would put the trip id into isManualTripActive.
     * Declaring this constructor removes the implicit no-argument one.
     */
    public ManualTripDetails(Parcel in) {
        message = in.readString();
        isManualTripActive = in.readInt();
        manualTripId = in.readInt();
        manualTripStartTime = in.readDouble();
        manualTripLabel = in.readString();
        manualTripType = in.readString();
        isConsolidationInProgress = in.readInt();
        responseCode = in.readInt();
    }

    /**
     * The platform looks up this static field by the name CREATOR to recreate instances. newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<ManualTripDetails> CREATOR = new Creator<ManualTripDetails>() {
        @Override
        public ManualTripDetails createFromParcel(Parcel in) {
            return new ManualTripDetails(in);
        }

        @Override
        public ManualTripDetails[] newArray(int size) {
            return new ManualTripDetails[size];
        }
    };

    /**
     * Returning 0 means the Parcel holds no file descriptors, which fits the strings and numbers
     * written here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Any field added here must also be read at the matching
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeInt(isManualTripActive);
        parcel.writeInt(manualTripId);
        parcel.writeDouble(manualTripStartTime);
        parcel.writeString(manualTripLabel);
        parcel.writeString(manualTripType);
        parcel.writeInt(isConsolidationInProgress);
        parcel.writeInt(responseCode);
    }
}

/*
 * Maps a vehicle status reply onto thirteen public fields, each bound by @SerializedName to a
 * short JSON key. Every value is a String except "lut", which is a long, so readings such as
 * odometer and driving range arrive as text, and callers must parse them before doing any
 * arithmetic. Accessor names drop the underscores of fields like ignition_status and ac_status.
 * toString prints everything in an order unlike the declarations, with the last-updated time and
 * the response pair at the end.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class VehicleStatus {

    @SerializedName("odometer")
    public String odometer;

    /**
     * Kept as raw text under the key "igST", and nothing here maps it to a boolean or enum.
     */
    @SerializedName("igST")
    public String ignition_status;

    @SerializedName("petrol")
    public String petrol_status;

    @SerializedName("cng")
    public String cng_status;

    @SerializedName("drvBuckled")
    public String driverBuckled;

    /**
     * Primitive long, so an absent "lut" reads back as 0 rather than null, and this class does not
     * define its unit.
     */
    @SerializedName("lut")
    public long lastUpdatedTime;

    /**
     * A String, so compare it with equals, and a missing key leaves null.
     */
    @SerializedName("responseCode")
    public String responseCode;

    @SerializedName("msg")
    public String responseMsg;

    @SerializedName("drvRG")
    public String drivingRange;

    @SerializedName("ac")
    public String ac_status;

    @SerializedName("vbt")
    public String vehicleBatteryStatus;

    @SerializedName("sb")
    public String seatBeltStatus;

    @SerializedName("tpt")
    public String tpt;

    public String getAcStatus() {
        return ac_status;
    }

    public String getCngStatus() {
        return cng_status;
    }

    public String getDriverBuckled() {
        return driverBuckled;
    }

    public String getDrivingRange() {
        return drivingRange;
    }

    public String getIgnitionStatus() {
        return ignition_status;
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getPetrolStatus() {
        return petrol_status;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getSeatBeltStatus() {
        return seatBeltStatus;
    }

    public String getTpt() {
        return tpt;
    }

    public String getVehicleBatteryStatus() {
        return vehicleBatteryStatus;
    }

    /**
     * Setter names such as setAcStatus and setCngStatus are what bean-style callers use. Gson
     * writes the ac_status field directly through its annotation and does not go through these
     * methods.
     */
    public void setAcStatus(String ac_status) {
        this.ac_status = ac_status;
    }

    public void setCngStatus(String cng_status) {
        this.cng_status = cng_status;
    }

    public void setDriverBuckled(String driverBuckled) {
        this.driverBuckled = driverBuckled;
    }

    public void setDrivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    public void setIgnitionStatus(String ignition_status) {
        this.ignition_status = ignition_status;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public void setPetrolStatus(String petrol_status) {
        this.petrol_status = petrol_status;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setSeatBeltStatus(String seatBeltStatus) {
        this.seatBeltStatus = seatBeltStatus;
    }

    public void setTpt(String tpt) {
        this.tpt = tpt;
    }

    public void setVehicleBatteryStatus(String vehicleBatteryStatus) {
        this.vehicleBatteryStatus = vehicleBatteryStatus;
    }

    /**
     * Null string fields print as "null", and an unset lastUpdatedTime prints as 0.
     */
    @Override
    public String toString() {
        return "***** Vehicle Status *****" +
                "\nIgnition Status : " +getIgnitionStatus() +
                "\nDriver Buckled :  "+getDriverBuckled() +
                "\nPetrol :  " +getPetrolStatus()+
                "\nCNG :  " +getCngStatus() +
                "\nOdometer :  "+getOdometer() +
                "\nA/C status :  " +getAcStatus()+
                "\nDriving Range :  "+getDrivingRange() +
                "\nTpt :  " +getTpt()+
                "\nSeat Belt : " +getSeatBeltStatus() +
                "\nVehicle Battery Status : " +getVehicleBatteryStatus() +
                "\nLast Updated Time :  "+getLastUpdatedTime() +
                "\nResponse code :  " +getResponseCode()+
                "\nResponse message :  "+getResponseMsg() +
                "\n*****************************";
    }
}

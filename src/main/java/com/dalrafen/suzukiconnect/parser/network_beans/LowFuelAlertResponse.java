/*
 * Holds one alert-settings payload: Gson copies each JSON key named in a @SerializedName
 * annotation into the matching public field, and the getters and setters only read or replace
 * those fields. Ten int fields carry per-alert values, while two lists and two ints carry
 * threshold data. No method derives or checks anything, so values stay exactly as received.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LowFuelAlertResponse {
    /**
     * The annotation string, not the field name, is the JSON key, so a field can be renamed
     * freely, but altering the string breaks the mapping for that value.
     */
    @SerializedName("ALERT_ACIDLE")
    public int alertAC;
    @SerializedName("ALERT_GEO")
    public int alertGeoFence;
    @SerializedName("ALERT_LOWFUEL")
    public int alertLowFuel;
    @SerializedName("ALERT_OSPEED")
    public int alertOverSpeed;
    @SerializedName("ALERT_OSPEEDVAL")
    public int alertOverSpeedValue;
    @SerializedName("ALERT_SBLTUPLUG")
    public int alertSeatBelt;
    @SerializedName("ALERT_TRIPOFF")
    public int alertTripOff;
    @SerializedName("ALERT_TRIPON")
    public int alertTripOn;
    @SerializedName("ALERT_TRIPSUSP")
    public int alertTripSuspended;
    @SerializedName("ALERT_TOW")
    public int alertVehicleTowAway;
    /**
     * The list fields stay null when their key is absent from the payload, while the int fields
     * fall back to 0, so callers reading getCngDefaultArray or getnCNGDefaultArray must handle
     * null.
     */
    @SerializedName("CG_TH")
    public ArrayList<Integer> cngDefaultArray;
    @SerializedName("NCG_TH")
    public ArrayList<Integer> nCNGDefaultArray;
    /**
     * These key strings differ in shape from CG_TH and NCG_TH above, so each must be matched to
     * the payload exactly as written.
     */
    @SerializedName("CNG_THR1")
    public int cngThreshold;
    @SerializedName("NCNG_TH1")
    public int nCngThreshold;

    public int getAlertAC() {
        return alertAC;
    }

    public int getAlertGeoFence() {
        return alertGeoFence;
    }

    public int getAlertLowFuel() {
        return alertLowFuel;
    }

    public int getAlertOverSpeed() {
        return alertOverSpeed;
    }

    public int getAlertOverSpeedValue() {
        return alertOverSpeedValue;
    }

    public int getAlertSeatBelt() {
        return alertSeatBelt;
    }

    public int getAlertTripOff() {
        return alertTripOff;
    }

    public int getAlertTripOn() {
        return alertTripOn;
    }

    public int getAlertTripSuspended() {
        return alertTripSuspended;
    }

    public int getAlertVehicleTowAway() {
        return alertVehicleTowAway;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<Integer> getCngDefaultArray() {
        return cngDefaultArray;
    }

    public int getCngThreshold() {
        return cngThreshold;
    }

    public ArrayList<Integer> getnCNGDefaultArray() {
        return nCNGDefaultArray;
    }

    public int getnCngThreshold() {
        return nCngThreshold;
    }

    /**
     * Setters accept any int with no range check, and a 0 written here cannot be told apart from a
     * missing key.
     */
    public void setAlertAC(int alertAC) {
        this.alertAC = alertAC;
    }

    public void setAlertGeoFence(int alertGeoFence) {
        this.alertGeoFence = alertGeoFence;
    }

    public void setAlertLowFuel(int alertLowFuel) {
        this.alertLowFuel = alertLowFuel;
    }

    public void setAlertOverSpeed(int alertOverSpeed) {
        this.alertOverSpeed = alertOverSpeed;
    }

    public void setAlertOverSpeedValue(int alertOverSpeedValue) {
        this.alertOverSpeedValue = alertOverSpeedValue;
    }

    public void setAlertSeatBelt(int alertSeatBelt) {
        this.alertSeatBelt = alertSeatBelt;
    }

    public void setAlertTripOff(int alertTripOff) {
        this.alertTripOff = alertTripOff;
    }

    public void setAlertTripOn(int alertTripOn) {
        this.alertTripOn = alertTripOn;
    }

    public void setAlertTripSuspended(int alertTripSuspended) {
        this.alertTripSuspended = alertTripSuspended;
    }

    public void setAlertVehicleTowAway(int alertVehicleTowAway) {
        this.alertVehicleTowAway = alertVehicleTowAway;
    }

    public void setCngDefaultArray(ArrayList<Integer> cngDefaultArray) {
        this.cngDefaultArray = cngDefaultArray;
    }

    public void setCngThreshold(int cngThreshold) {
        this.cngThreshold = cngThreshold;
    }

    public void setnCNGDefaultArray(ArrayList<Integer> nCNGDefaultArray) {
        this.nCNGDefaultArray = nCNGDefaultArray;
    }

    public void setnCngThreshold(int nCngThreshold) {
        this.nCngThreshold = nCngThreshold;
    }
}

/*
 * Holds one alert record, read from and written to JSON with Gson. Fields carrying @SerializedName
 * use that key on the wire, and the rest use their own field names. Two constructors fill either
 * the five core alert fields or almost all of them, while the accessors, getAlertDateTime and
 * toString read the public fields directly. The nested AlertID enum pairs each alert kind with a
 * numeric code that is not the same as its ordinal.
 */
package com.dalrafen.suzukiconnect.model;

import com.google.gson.annotations.SerializedName;

public class AlertInfo {


    public AlertInfo() {
    }
    public int mAlertId;
    @SerializedName("alertMessage")
    public String mAlertMessage;
    /**
     * The JSON key alertLocation lands in mAlertURL, while the key location lands in alertAddress
     * further down, so keep the two apart when editing the mapping.
     */
    @SerializedName("alertLocation")
    public String mAlertURL;
    @SerializedName("alertType")
    public String mAlertType;
    /**
     * Times and dates are kept as the strings received, with no parsing, so any formatting or
     * ordering by time has to parse them first.
     */
    @SerializedName("alertTime")
    public String mAlertTime;
    public String mGeoFenceType;
    public String mGeoFenceId;
    public int mTripNumber;
    public int vumId;
    public int responseCode;
    public int readFlag;
    @SerializedName("location")
    public String alertAddress;
    public String alertDate;
    @SerializedName("helpmsg")
    public String helpMessage;
    @SerializedName("reason")
    public String reason;
    @SerializedName("coordinates")
    public String coordinates;
    /**
     * sortId is filled from the JSON key alertID, so any ordering by this int follows the number
     * the JSON carries there.
     */
    @SerializedName("alertID")
    public int sortId;
    public String mLng;
    public String mLat;

    /**
     * opened and showMore start false unless the JSON holds keys of those names or the setters
     * change them.
     */
    public boolean opened;
    public boolean showMore;

    /**
     * Fills only id, message, URL, type and time; every other field keeps its default, null for
     * strings and 0 or false for numbers and flags.
     */
    public AlertInfo(int mAlertId, String mAlertMessage, String mAlertURL, String mAlertType, String mAlertTime) {
        this.mAlertId = mAlertId;
        this.mAlertMessage = mAlertMessage;
        this.mAlertURL = mAlertURL;
        this.mAlertType = mAlertType;
        this.mAlertTime = mAlertTime;
    }

    /**
     * The parameter order puts reason before helpMessage, while the body assigns them by name in
     * the other order, so callers must pass reason as the twelfth argument. mLat, mLng,
     * responseCode, opened and showMore are not set here.
     */
    public AlertInfo(int mAlertId, String mAlertMessage, String mAlertURL, String mAlertType, String mAlertTime, String mGeoFenceType, String mGeoFenceId, int mTripNumber, int readFlag, String alertAddress, String alertDate, String reason, String helpMessage, String coordinates, int sortId, int vumId) {
        this.mAlertId = mAlertId;
        this.mAlertMessage = mAlertMessage;
        this.mAlertURL = mAlertURL;
        this.mAlertType = mAlertType;
        this.mAlertTime = mAlertTime;
        this.mGeoFenceType = mGeoFenceType;
        this.mGeoFenceId = mGeoFenceId;
        this.mTripNumber = mTripNumber;
        this.readFlag = readFlag;
        this.alertAddress = alertAddress;
        this.alertDate = alertDate;
        this.helpMessage = helpMessage;
        this.reason = reason;
        this.coordinates = coordinates;
        this.sortId = sortId;
        this.vumId = vumId;
    }

    public String getAlertAddress() {
        return alertAddress;
    }

    public String getAlertDate() {
        return alertDate;
    }

    /**
     * Joins alertDate and the alert time with one space, so date D and time T give "D T"; Java
     * string concatenation turns a null part into the text null, giving "null T" when alertDate is
     * unset.
     */
    public String getAlertDateTime() {

        return alertDate + " " + getAlertTime();
    }

    public int getAlertId() {
        return mAlertId;
    }

    public String getAlertMessage() {
        return mAlertMessage;
    }

    public String getAlertTime() {
        return mAlertTime;
    }

    public String getAlertType() {
        return mAlertType;
    }

    public String getAlertURL() {
        return mAlertURL;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getGeoFenceId() {
        return mGeoFenceId;
    }

    public String getGeoFenceType() {
        return mGeoFenceType;
    }

    public String getHelpMessage() {
        return helpMessage;
    }

    public String getLatitude() {
        return mLat;
    }

    public String getLongitude() {
        return mLng;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getReason() {
        return reason;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean getShowMore() {
        return showMore;
    }

    public int getSortId() {
        return sortId;
    }

    public int getTripNumber() {
        return mTripNumber;
    }

    public int getVumId() {
        return vumId;
    }


    public boolean isOpened() {
        return opened;
    }

    public void setAlertAddress(String alertAddress) {
        this.alertAddress = alertAddress;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    public void setAlertId(int alertId) {
        mAlertId = alertId;
    }

    public void setAlertMessage(String alertMessage) {
        mAlertMessage = alertMessage;
    }

    public void setAlertTime(String alertTime) {
        mAlertTime = alertTime;
    }

    public void setAlertType(String alertType) {
        mAlertType = alertType;
    }

    public void setAlertURL(String alertURL) {
        mAlertURL = alertURL;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setGeoFenceId(String geoFenceId) {
        mGeoFenceId = geoFenceId;
    }

    public void setGeoFenceType(String geoFenceType) {
        mGeoFenceType = geoFenceType;
    }

    public void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    public void setLatitude(String lat) {
        mLat = lat;
    }

    public void setLongitude(String lng) {
        mLng = lng;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setTripNumber(int tripNumber) {
        mTripNumber = tripNumber;
    }

    public void setVumId(int vumId) {
        this.vumId = vumId;
    }

    @Override
    public String toString() {
        // Lists the alert fields one per line; responseCode, latitude, longitude, opened and
        // showMore are left out.
        return "VumId :" + getVumId() +
                "\nAlert Id :" + getAlertId() +
                "\nAlert Message :" + getAlertMessage() +
                "\nAlert URL :" + getAlertURL() +
                "\nAlert Type :" + getAlertType() +
                "\nAlert Time :" + getAlertTime() +
                "\nGeoFence Type :" + getGeoFenceType() +
                "\nGeoFence Id :" + getGeoFenceId() +
                "\nTrip Number :" + getTripNumber() +
                "\nRead Flag :" + getReadFlag() +
                "\nAlert Address :" + getAlertAddress() +
                "\nAlert Date :" + getAlertDate() +
                "\nHelp Message :" + getHelpMessage() +
                "\nReason :" + getReason() +
                "\nCoordinates :" + getCoordinates() +
                "\nSortId :" + getSortId();
    }

    /**
     * Codes skip 6 and 10, so value and ordinal part ways after ALERT_TRIP_ENDED:
     * ALERT_CAR_OVER_SPEEDING has ordinal 6 but value 7, and ALERT_SEAT_BELT has ordinal 11 but
     * value 13. Compare codes through getValue, not ordinal().
     */
    public enum AlertID {
        ALERT_USER_SERVICE_DETAILS_UPDATED(0),
        ALERT_EMERGENCY(1),
        ALERT_PREVENTIVE_FUNCTIONAL(2),
        ALERT_CAR_ASSISTANT_REQUESTED(3),
        ALERT_TRIP_STARTED(4),
        ALERT_TRIP_ENDED(5),
        ALERT_CAR_OVER_SPEEDING(7),
        ALERT_LOW_FUEL(8),
        ALERT_TOW_AWAY(9),
        ALERT_GEOFENCE_BREACH(11),
        ALERT_AC_IDLING(12),
        ALERT_SEAT_BELT(13);

        public int value;

        AlertID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

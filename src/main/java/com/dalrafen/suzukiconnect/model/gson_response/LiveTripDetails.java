/*
 * Holds one live trip status reply as parsed by Gson. Each annotated field takes the JSON key
 * named in its @SerializedName, so renaming a Java field does not affect parsing, but changing a
 * key string does. The nested VehicleStatus object arrives under "vST" and the list of coordinate
 * arrays under "GPS". The getters and setters only read and write the public fields. toString
 * walks the outer fields and the nested status to build a framed, multi-line text dump.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveTripDetails {
    @SerializedName("msg")
    public String responseMsg;
    @SerializedName("responseCode")
    public String responseCode;
    @SerializedName("tId")
    public String tripId;
    /**
     * Primitive boolean, so a reply without this key leaves it false rather than null.
     */
    @SerializedName("isnts")
    public boolean isNewTripStarted;
    @SerializedName("vST")
    public VehicleStatus vehicleStatus;
    @SerializedName("GSM")
    public String GSM;
    /**
     * Each element is one Double[]. The list starts empty, so a reply that lacks "GPS" still
     * yields an empty list. A JSON null, or a call to setGpsCoordinates(null), can still store
     * null here.
     */
    @SerializedName("GPS")
    public List<Double[]> gpsCoordinates = new ArrayList<>();
    @SerializedName("tST")
    public String tripStatus;
    @SerializedName("tstm")
    public String tripStartTime;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("c")
    public int count;

    @SerializedName("lut")
    public String lastUpdatedTime;

    public static void setLiveTripDetails(LiveTripDetails liveTripDetails) {

    }

    public int getCount() {
        return count;
    }

    public String getGSM() {
        return GSM;
    }

    public List<Double[]> getGpsCoordinates() {
        return gpsCoordinates;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getTripId() {
        return tripId;
    }

    public String getTripStartTime() {
        return tripStartTime;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public VehicleStatus getVehicleStatus() {
        return vehicleStatus;
    }

    public boolean isNewTripStarted() {
        return isNewTripStarted;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGSM(String GSM) {
        this.GSM = GSM;
    }

    public void setGpsCoordinates(List<Double[]> gpsCoordinates) {
        this.gpsCoordinates = gpsCoordinates;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setNewTripStarted(boolean newTripStarted) {
        isNewTripStarted = newTripStarted;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setTripStartTime(String tripStartTime) {
        this.tripStartTime = tripStartTime;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setVehicleStatus(VehicleStatus vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * GPS data goes through Arrays.deepToString because each list element is an array. Two points
     * print as [[12.9, 77.5], [13.0, 77.6]], whereas plain List.toString would print each Double[]
     * as a type-and-hash string. The null check prints "null" instead of throwing when the list is
     * absent. Vehicle status is printed by VehicleStatus.toString, or as "null" when it is
     * missing.
     */
    @Override
    public String toString() {
        return "***** Trajectory Details *****\n" +
                "Trip Id : " + getTripId() +
                "\nVehicle Status :" + getVehicleStatus() +
                "\nGSM :  " + getGSM() +
                "\nGPS Data :  " + (getGpsCoordinates() == null ? null
                        : Arrays.deepToString(getGpsCoordinates().toArray())) +
                "\nTrip Status :  " + getTripStatus() +
                "\nTrip Start Time :  " + getTripStartTime() +
                "\nCount :  " + getCount() +
                "\nLast updated time : " + getLastUpdatedTime() +
                "\nIs new trip started : " + isNewTripStarted() +
                "\nResponse Code :  " + getResponseCode() +
                "\nResponse message :  " + getResponseMsg() +
                "\n*****************************";

    }

    /**
     * Reply object read from the "vST" key. All four values are kept as the strings sent, so any
     * arithmetic on distance, speed or duration needs parsing by the caller. As a non-static inner
     * class, each instance is tied to an enclosing LiveTripDetails.
     */
    public class VehicleStatus {
        @SerializedName("dis")
        public String distance;
        @SerializedName("spd")
        public String speed;
        @SerializedName("td")
        public String tripDuration;
        @SerializedName("tpt")
        public String tpt;

        public String getDistance() {
            return distance;
        }

        public String getSpeed() {
            return speed;
        }

        public String getTpt() {
            return tpt;
        }

        public String getTripDuration() {
            return tripDuration;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setTpt(String tpt) {
            this.tpt = tpt;
        }

        public void setTripDuration(String tripDuration) {
            this.tripDuration = tripDuration;
        }

        /**
         * The outer toString embeds this text right after "Vehicle Status :", so these four lines
         * appear in the middle of the trip dump, with tpt first.
         */
        @Override
        public String toString() {
            return "Tpt :  " + getTpt() +
                    "\nDistance :  " + getDistance() +
                    "\nTrip duration :  " + getTripDuration() +
                    "\nSpeed :  " + getSpeed();
        }
    }

}

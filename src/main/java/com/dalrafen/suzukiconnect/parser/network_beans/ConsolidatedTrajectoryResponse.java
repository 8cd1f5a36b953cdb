/*
 * Receives a consolidated trajectory reply: @SerializedName ties the JSON keys responseCode and
 * trajectories to the fields, and each trajectory carries a trip id plus GPS points bound from the
 * GPS key. Each GPS point is a boxed Double array, so the type does not fix its length. toString
 * builds a multi-line debug dump that nests each trajectory's own toString.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * Consolidated trajectory response pojo class
 * This model class consists of getters and setters for consolidated trajectory
 *
 */

public class ConsolidatedTrajectoryResponse {

    @SerializedName("responseCode")
    public int responseCode;


    @SerializedName("trajectories")
    public List<TrajectoryDetails> trajectoryDetailsList;


    public int getResponseCode() { return responseCode; }

    public List<TrajectoryDetails> getTrajectoryDetailsList() {
        return trajectoryDetailsList;
    }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

    public void setTrajectoryDetailsList(List<TrajectoryDetails> trajectoryDetailsList) {
        this.trajectoryDetailsList = trajectoryDetailsList;
    }


    @Override
    public String toString() {
        return "***** Map Trajectory Details *****" + "\n" +
                "Trajectory Details : " + getTrajectoryDetailsList() + "\n" +
                "Response Code : " + getResponseCode() + "\n" +
                "*****************************";
    }


    /**
     * Non-static inner class, so constructing one with new needs an enclosing
     * ConsolidatedTrajectoryResponse instance.
     */
    public class TrajectoryDetails {

        @SerializedName("tripId")
        public String tripId;

        /**
         * Starts as an empty list, so it is non-null unless later overwritten with null.
         */
        @SerializedName("GPS")
        public List<Double[]> gpsCoordinates = new ArrayList<>();


        public List<Double[]> getGpsCoordinates() {
            return gpsCoordinates;
        }

        public String getTripId() {
            return tripId;
        }

        public void setGpsCoordinates(List<Double[]> gpsCoordinates) {
            this.gpsCoordinates = gpsCoordinates;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        @Override
        public String toString() {
            // A null list prints as null; otherwise deepToString prints each Double array's
            // contents, e.g. [[12.5, 77.1]], rather than array identities.
            return "***** Trajectory Details *****" + "\n" +
                    "Trip Id : " + getTripId() + "\n" +
                    "GPS Data :  " + (getGpsCoordinates() == null ? null
                            : Arrays.deepToString(getGpsCoordinates().toArray())) + "\n" +
                    "*****************************";
        }
    }
}

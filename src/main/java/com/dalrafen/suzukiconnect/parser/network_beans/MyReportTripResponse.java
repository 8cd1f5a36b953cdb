/*
 * Wraps a trip-report reply: a message, an int response code, and a nested Response holding the
 * trip list plus two date-time strings. getTrips and setTrips reach the field named user. No field
 * carries @SerializedName, so under Gson's default naming the field names themselves, such as tsd
 * and ted, would be the keys.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

public class MyReportTripResponse {
    public String message;
    public int responseCode;
    public Response user;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Response getTrips() {
        return user;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTrips(Response user) {
        this.user = user;
    }

    public static class Response {
        public String tsd;
        public String ted;

        public ArrayList<MyTripReportDetails> data;

        /**
         * getData/setData and getTripList/setTripList all act on the single data field, so a list
         * set through one pair is what the other pair returns.
         */
        public ArrayList<MyTripReportDetails> getData() {
            return data;
        }

        public void setData(ArrayList<MyTripReportDetails> data) {
            this.data = data;
        }

        public ArrayList<MyTripReportDetails> getTripList() {
            return data;
        }

        public void setTripList(ArrayList<MyTripReportDetails> tripList) {
            this.data = tripList;
        }

        public String getTripsEndDateTime() {
            return ted;
        }

        public void setTripsEndDateTime(String tripsEndDateTime) {
            this.ted = tripsEndDateTime;
        }

        public String getTripsStartDateTime() {
            return tsd;
        }

        public void setTripsStartDateTime(String tripsStartDateTime) {
            this.tsd = tripsStartDateTime;
        }
    }
}

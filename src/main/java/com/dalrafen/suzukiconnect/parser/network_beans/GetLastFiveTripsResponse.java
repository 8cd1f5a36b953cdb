/*
 * Wraps a trip list reply: the outer object holds a message, a response code and a Response in the
 * field user, which getTrips and setTrips read and write. Response holds the tsd and ted strings
 * and the list of LastFiveTripDetails.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

public class GetLastFiveTripsResponse {

    public String message;
    public int responseCode;
    public Response user;


    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Response getTrips( ) {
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


    /* Last five trip response wrapper */

    public static class Response
    {

        public String tsd;
        public String ted;
        /**
         * getData and getTripList both return this field, and setData and setTripList both replace
         * it, so the two pairs are interchangeable.
         */
        public ArrayList<LastFiveTripDetails> data;

        public ArrayList<LastFiveTripDetails> getData() {
            return data;
        }

        public String getTripsStartDateTime() {
            return tsd;
        }

        public String getTripsEndDateTime() {
            return ted;
        }

        public ArrayList<LastFiveTripDetails> getTripList() {
            return data;
        }

        public void setTripList(ArrayList<LastFiveTripDetails> tripList) {
            this.data = tripList;
        }

        public void setData(ArrayList<LastFiveTripDetails> data) {
            this.data = data;
        }

        /**
         * Writes tsd; setTripsEndDateTime writes ted in the same way.
         */
        public void setTripsStartDateTime(String tripsStartDateTime) {
            this.tsd = tripsStartDateTime;
        }

        public void setTripsEndDateTime(String tripsEndDateTime) {
            this.ted = tripsEndDateTime;
        }
    }
}

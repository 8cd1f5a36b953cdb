/*
 * Parses a reply holding a "msg", a numeric "responseCode" and a "urlList" array, where each
 * element becomes a UrlDetails with a share type, a start time, a link and coordinates. Gson fills
 * the public fields by their @SerializedName keys. The outer toString includes the list's own
 * rendering, so printing one object also prints every UrlDetails block.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SharedTripDetails {

    @SerializedName("msg")
    public String message;

    @SerializedName("responseCode")
    public int responseCode;

    /**
     * Starts as null and stays null if the reply omits "urlList", so callers iterating
     * getUrlList() need a null check.
     */
    @SerializedName("urlList")
    public List<UrlDetails> urlList=null;

    /**
     * Non-static inner class, so constructing one in Java code needs an enclosing
     * SharedTripDetails instance.
     */
    public class UrlDetails {

        @SerializedName("tshTyp")
        public String tripShareType;

        /**
         * Kept as the raw string the server sends, and nothing here parses it into a time type.
         */
        @SerializedName("tsSt")
        public String tripShareStartTime;

        @SerializedName("url")
        public String tripUrl;

        /**
         * Primitive doubles, so a missing "lat" or "long" key reads back as 0.0 rather than null.
         */
        @SerializedName("lat")
        public double latitude;

        @SerializedName("long")
        public double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getTripShareStartTime() {
            return tripShareStartTime;
        }

        public String getTripShareType() {
            return tripShareType;
        }

        public String getTripUrl() {
            return tripUrl;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setTripShareStartTime(String tripShareStartTime) {
            this.tripShareStartTime = tripShareStartTime;
        }

        public void setTripShareType(String tripShareType) {
            this.tripShareType = tripShareType;
        }

        public void setTripUrl(String tripUrl) {
            this.tripUrl = tripUrl;
        }

        @Override
        public String toString() {
            return "***** Url Details *****" +
                    "\nTrip Share Type : " +getTripShareType() +
                    "\nTrip Share Start Time : " +getTripShareStartTime() +
                    "\nTrip Share Url : " +getTripUrl() +
                    "\nLatitude :  "+getLatitude() +
                    "\nLongitude :  " +getLongitude()+
                    "\n*****************************";
        }
    }

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public List<UrlDetails> getUrlList() {
        return urlList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUrlList(List<UrlDetails> urlList) {
        this.urlList = urlList;
    }

    /**
     * Concatenating the list calls its toString, which for standard List types prints "[...]" with
     * each UrlDetails rendered by its own toString. A null list prints "null".
     */
    @Override
    public String toString() {
        return "***** Shared Trip Details *****" +
                "\nResponse Code : " +getResponseCode() +
                "\nmessage : " +getMessage() +
                "\nShared Trip List : " +getUrlList()+
                "\n*****************************";
    }
}

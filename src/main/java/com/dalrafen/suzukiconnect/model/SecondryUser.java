/*
 * Maps a secondary user record to and from JSON with Gson, each field bound to a snake_case key
 * such as sec_email. The nested SecondryUserProperties object arrives under the key alert and
 * holds integer pairs for four alert kinds plus one more integer. Accessors read and write the
 * public fields without checks.
 */
package com.dalrafen.suzukiconnect.model;

import com.google.gson.annotations.SerializedName;

public class SecondryUser {

    @SerializedName("sec_email")
    public String secEmail;
    @SerializedName("sec_mobile")
    public String secMobile;
    @SerializedName("sec_relation")
    public String secRelation;
    @SerializedName("sec_usr")
    public String secUser;
    /**
     * The user id is an int, so a missing sec_userid key leaves it at 0.
     */
    @SerializedName("sec_userid")
    public int secUserId;
    /**
     * If the JSON has no alert object the field stays null, so getSecondryUserProperties can
     * return null and callers must check before reading it.
     */
    @SerializedName("alert")
    public SecondryUserProperties secondryUserProperties;

    public SecondryUser() {
    }

    public String getSecEmail() {
        return secEmail;
    }

    public String getSecMobile() {
        return secMobile;
    }

    public String getSecRelation() {
        return secRelation;
    }

    public String getSecUser() {
        return secUser;
    }

    public int getSecUserId() {
        return secUserId;
    }

    public SecondryUserProperties getSecondryUserProperties() {
        return secondryUserProperties;
    }

    public void setSecEmail(String secEmail) {
        this.secEmail = secEmail;
    }

    public void setSecMobile(String secMobile) {
        this.secMobile = secMobile;
    }

    public void setSecRelation(String secRelation) {
        this.secRelation = secRelation;
    }

    public void setSecUser(String secUser) {
        this.secUser = secUser;
    }

    public void setSecUserId(int secUserId) {
        this.secUserId = secUserId;
    }

    public void setSecondryUserProperties(SecondryUserProperties secondryUserProperties) {
        this.secondryUserProperties = secondryUserProperties;
    }

    /**
     * Static nested, so it can be built on its own without an enclosing SecondryUser, which lets
     * Gson create it while reading the alert object.
     */
    public static class SecondryUserProperties{

        /**
         * Each alert kind has a pair of ints from keys ending in _m and _val: geo, lowf, ospeed
         * and tow. Any missing key leaves its int at 0.
         */
        @SerializedName("geo_m")
        public int geoFenceM;
        @SerializedName("geo_val")
        public int geoFenceVal;
        @SerializedName("lowf_m")
        public int lowFuelM;
        @SerializedName("lowf_val")
        public int lowFuelVal;
        @SerializedName("ospeed_m")
        public int overSpeedM;
        @SerializedName("ospeed_val")
        public int overSpeedVal;
        /**
         * sec_prm is a single int with no _m and _val pair.
         */
        @SerializedName("sec_prm")
        public int secPrm;
        @SerializedName("tow_m")
        public int towM;
        @SerializedName("tow_val")
        public int towVal;

        public int getGeoFenceM() {
            return geoFenceM;
        }

        public int getGeoFenceVal() {
            return geoFenceVal;
        }

        public int getLowFuelM() {
            return lowFuelM;
        }

        public int getLowFuelVal() {
            return lowFuelVal;
        }

        public int getOverSpeedM() {
            return overSpeedM;
        }

        public int getOverSpeedVal() {
            return overSpeedVal;
        }

        public int getSecPrm() {
            return secPrm;
        }

        public int getTowM() {
            return towM;
        }

        public int getTowVal() {
            return towVal;
        }

        public void setGeoFenceM(int geoFenceM) {
            this.geoFenceM = geoFenceM;
        }

        public void setGeoFenceVal(int geoFenceVal) {
            this.geoFenceVal = geoFenceVal;
        }

        public void setLowFuelM(int lowFuelM) {
            this.lowFuelM = lowFuelM;
        }

        public void setLowFuelVal(int lowFuelVal) {
            this.lowFuelVal = lowFuelVal;
        }

        public void setOverSpeedM(int overSpeedM) {
            this.overSpeedM = overSpeedM;
        }

        public void setOverSpeedVal(int overSpeedVal) {
            this.overSpeedVal = overSpeedVal;
        }

        public void setSecPrm(int secPrm) {
            this.secPrm = secPrm;
        }

        public void setTowM(int towM) {
            this.towM = towM;
        }

        public void setTowVal(int towVal) {
            this.towVal = towVal;
        }
    }
}

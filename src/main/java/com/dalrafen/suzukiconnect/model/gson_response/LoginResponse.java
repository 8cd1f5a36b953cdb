/*
 * Models a login reply for Gson. No field carries @SerializedName, so every JSON key must match a
 * field name exactly, including underscores and capitals such as "vehicle_reg_num" or "CNG_THR1".
 * The outer object holds the message, the numeric response code and the tkn string. The nested
 * Userdata holds account and vehicle details. Accessors only read and write the public fields,
 * except isCNGSupported, which derives a flag from the cng_supported string.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import java.util.List;

public class LoginResponse {

    public String message;
    /**
     * An int here, so a missing key reads as 0. LiveTripDetails keeps its response code as a
     * string instead.
     */
    public int responseCode;
    public String tkn;
    public Userdata userdata;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getTkn() {
        return tkn;
    }

    public Userdata getUserdata() {
        return userdata;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTkn(String tkn) {
        this.tkn = tkn;
    }

    public void setUserdata(Userdata userdata) {
        this.userdata = userdata;
    }

    /**
     * Static, so Gson can create it without an enclosing LoginResponse. Every value except gps is
     * a string, including both thresholds, so numeric comparisons need parsing first.
     */
    public static class Userdata {
        public String username;
        public String mobile_number;
        public String IMEI;
        public String vehicle_model;
        public String vehicle_reg_num;
        public String vehicle_user_map_id;
        public String cng_supported;
        public String CNG_THR1;
        public String NCNG_TH1;
        public String fuel_type;
        public String tel;
        /**
         * Filled from the lowercase "gps" key, because Gson matches by field name. The getGPS and
         * setGPS method names play no part in parsing.
         */
        public List<Double> gps;

        public String getCNG_THR1() {
            return CNG_THR1;
        }

        public String getCng_supported() {
            return cng_supported;
        }

        public String getFuel_type() {
            return fuel_type;
        }

        public List<Double> getGPS() {
            return gps;
        }

        public String getIMEI() {
            return IMEI;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getNCNG_TH1() {
            return NCNG_TH1;
        }

        public String getTel() {
            return tel;
        }

        public String getUsername() {
            return username;
        }

        public String getVehicle_model() {
            return vehicle_model;
        }

        public String getVehicle_reg_num() {
            return vehicle_reg_num;
        }

        public String getVehicle_user_map_id() {
            return vehicle_user_map_id;
        }

        /**
         * Needs cng_supported to be set before the call, since equals is invoked on the field
         * itself. The match is exact and case-sensitive: "Y" gives true, while "y", "Yes" or "N"
         * give false.
         */
        public boolean isCNGSupported() {
            return cng_supported.equals("Y");
        }

        public void setCNG_THR1(String CNG_THR1) {
            this.CNG_THR1 = CNG_THR1;
        }

        public void setCng_supported(String cng_supported) {
            this.cng_supported = cng_supported;
        }

        public void setFuel_type(String fuel_type) {
            this.fuel_type = fuel_type;
        }

        public void setGPS(List<Double> gps) {
            this.gps = gps;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public void setNCNG_TH1(String NCNG_TH1) {
            this.NCNG_TH1 = NCNG_TH1;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVehicle_model(String vehicle_model) {
            this.vehicle_model = vehicle_model;
        }

        public void setVehicle_reg_num(String vehicle_reg_num) {
            this.vehicle_reg_num = vehicle_reg_num;
        }

        public void setVehicle_user_map_id(String vehicle_user_map_id) {
            this.vehicle_user_map_id = vehicle_user_map_id;
        }
    }

}

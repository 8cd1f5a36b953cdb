/*
 * Models a new-user reply for Gson. The code, message and token sit on the outer object, and the
 * "userdata" key fills a nested LoginDetails with account and vehicle fields. Unlike
 * LoginResponse, every field here names its JSON key through @SerializedName, and several values
 * are typed as numbers that Gson converts while parsing. The outer toString embeds
 * LoginDetails.toString, and isCNGSupported reaches into the nested object to derive its flag.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewUserResponse {

    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("msg")
    public String msg;
    /**
     * Read from the "tkn" key, the same key LoginResponse stores in its tkn field.
     */
    @SerializedName("tkn")
    public String token;
    @SerializedName("userdata")
    public LoginDetails loginDetails;

    public LoginDetails getLoginDetails() {
        return loginDetails;
    }

    public String getMsg() {
        return msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getToken() {
        return token;
    }

    /**
     * Requires both loginDetails and its cngSupported to be set, since both are dereferenced.
     * Returns true only for the exact, case-sensitive string "Y"; "y" or "N" give false.
     */
    public boolean isCNGSupported() {
        return loginDetails.cngSupported.equals("Y");
    }

    public void setLoginDetails(LoginDetails loginDetails) {
        this.loginDetails = loginDetails;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * When loginDetails is null, string concatenation prints "null" for it instead of throwing.
     */
    @Override
    public String toString() {
        return "***** New User Details *****\n" +
                "Login Details : " + getLoginDetails() +
                "\ntoken : " + getToken() +
                "\nResponse Code : " + getResponseCode() +
                "\nResponse Message : " + getMsg() +
                "\n*****************************";
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing NewUserResponse. The
     * threshold, id, mobile number, last-updated time and vehicle count are numeric. If the reply
     * gives a value that cannot be read as that number, Gson fails the whole parse.
     */
    public class LoginDetails {
        @SerializedName("vehicle_model")
        public String vehicleModel;
        @SerializedName("vehicle_reg_num")
        public String vehicleRegNumber;
        /**
         * Read from "vehicle_user_map_id" as an int, while LoginResponse keeps the same key as a
         * string.
         */
        @SerializedName("vehicle_user_map_id")
        public int vum_id;
        @SerializedName("IMEI")
        public String imei;
        @SerializedName("cng_supported")
        public String cngSupported;
        @SerializedName("CNG_THR1")
        public int cngThreshold;
        @SerializedName("tel")
        public String customerCare;
        @SerializedName("NCNG_TH1")
        public int nonCngThreshold;
        @SerializedName("fuel_type")
        public String vehicleFuelType;
        /**
         * A long rather than an int, since a ten-digit value can exceed Integer.MAX_VALUE,
         * 2147483647. Being numeric, it keeps no leading zeros.
         */
        @SerializedName("mobile_number")
        public long userMobileNumber;
        @SerializedName("username")
        public String userName;
        /**
         * Taken from the uppercase "GPS" key, not the lowercase "gps" that LoginResponse reads.
         * The list starts empty and holds plain Double values.
         */
        @SerializedName("GPS")
        public List<Double> gpsCoordinates = new ArrayList<>();
        @SerializedName("First_login")
        public String firstLogin;
        /**
         * Held as a long here, while LiveTripDetails stores its "lut" value as a string.
         */
        @SerializedName("lut")
        public long lastUpdatedTime;
        @SerializedName("VIN")
        public String vin;
        @SerializedName("CNT_Vehicles")
        public int vehicleCount;

        public String getCngSupported() {
            return cngSupported;
        }

        public int getCngThreshold() {
            return cngThreshold;
        }

        public String getCustomerCare() {
            return customerCare;
        }

        public String getFirstLogin() {
            return firstLogin;
        }

        public List<Double> getGpsCoordinates() {
            return gpsCoordinates;
        }

        public String getImei() {
            return imei;
        }

        public long getLastUpdatedTime() {
            return lastUpdatedTime;
        }

        public int getNonCngThreshold() {
            return nonCngThreshold;
        }

        public long getUserMobileNumber() {
            return userMobileNumber;
        }

        public String getUserName() {
            return userName;
        }

        public int getVehicleCount() {
            return vehicleCount;
        }

        public String getVehicleFuelType() {
            return vehicleFuelType;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public String getVehicleRegNumber() {
            return vehicleRegNumber;
        }

        public String getVin() {
            return vin;
        }

        public int getVum_id() {
            return vum_id;
        }

        public void setCngSupported(String cngSupported) {
            this.cngSupported = cngSupported;
        }

        public void setCngThreshold(int cngThreshold) {
            this.cngThreshold = cngThreshold;
        }

        public void setCustomerCare(String customerCare) {
            this.customerCare = customerCare;
        }

        public void setFirstLogin(String firstLogin) {
            this.firstLogin = firstLogin;
        }

        public void setGpsCoordinates(List<Double> gpsCoordinates) {
            this.gpsCoordinates = gpsCoordinates;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLastUpdatedTime(long lastUpdatedTime) {
            this.lastUpdatedTime = lastUpdatedTime;
        }

        public void setNonCngThreshold(int nonCngThreshold) {
            this.nonCngThreshold = nonCngThreshold;
        }

        public void setUserMobileNumber(long userMobileNumber) {
            this.userMobileNumber = userMobileNumber;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVehicleCount(int vehicleCount) {
            this.vehicleCount = vehicleCount;
        }

        public void setVehicleFuelType(String vehicleFuelType) {
            this.vehicleFuelType = vehicleFuelType;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public void setVehicleRegNumber(String vehicleRegNumber) {
            this.vehicleRegNumber = vehicleRegNumber;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setVum_id(int vum_id) {
            this.vum_id = vum_id;
        }

        /**
         * GPS prints through List.toString, for example [12.9, 77.5]. No deep conversion is
         * needed, because the elements are Double objects rather than arrays.
         */
        @Override
        public String toString() {
            return "***** Login Details *****\n" +
                    "GPS : " + getGpsCoordinates() +
                    "\nUser Name : " + getUserName() +
                    "\nMobile Number : " + getUserMobileNumber() +
                    "\nVehicle User Map Id : " + getVum_id() +
                    "\nIMEI : " + getImei() +
                    "\nVehicle Registration No. : " + getVehicleRegNumber() +
                    "\nVehicle Model : " + getVehicleModel() +
                    "\nFuel Type : " + getVehicleFuelType() +
                    "\nCNG Supported : " + getCngSupported() +
                    "\nCNG Threshold : " + getCngThreshold() +
                    "\nNon CNG Threshold : " + getNonCngThreshold() +
                    "\nFirst Login : " + getFirstLogin() +
                    "\nCustomer Care : " + getCustomerCare() +
                    "\nLast Updated Time : " + getLastUpdatedTime() +
                    "\n*****************************";
        }
    }

}

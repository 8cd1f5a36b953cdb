/*
 * Maps a vehicle-list reply whose userdata array becomes a list of VehicleDetails, along with a
 * msg and a response code. In ForgotPasswordResponse the same userdata key holds a single object,
 * so the two replies are mapped by different types. toString prints only the code and message, and
 * each vehicle's details come from its own toString.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetVehicleListResponse {

    @SerializedName("msg")
    public String msg;

    /**
     * Null when the reply omits userdata, so callers need a null check before iterating.
     */
    @SerializedName("userdata")
    public ArrayList<VehicleDetails> vehicleList;

    @SerializedName("responseCode")
    public int responseCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<VehicleDetails> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(ArrayList<VehicleDetails> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "***** Get vehicle Details *****\n" +
                "Response Code : " + getResponseCode() + "\n" +
                "Response Message : " + getMsg() + "\n" +
                "*****************************";
    }

    /**
     * Non-static inner class holding one vehicle's identifying strings, each mapped from an
     * upper-case key such as VIN or VEHICLE_REG_NUM. All five fields are Strings, the user map id
     * included, and none is parsed or checked here.
     */
    public class VehicleDetails {

        @SerializedName("VIN")
        public String vinNo;

        /**
         * The getter and setter names follow this field's own spelling, registeration, so a rename
         * must change all three together with their callers.
         */
        @SerializedName("VEHICLE_REG_NUM")
        public String vehicle_registeration_no;

        @SerializedName("VEHICLE_VARIANT")
        public String vehicle_variant;

        @SerializedName("FUEL_TYPE")
        public String vehicle_fuel_type;

        @SerializedName("VEHICLE_USER_MAP_ID")
        public String vehicle_user_map_id;

        public String getVinNo() {
            return vinNo;
        }

        public void setVinNo(String vinNo) {
            this.vinNo = vinNo;
        }

        public String getVehicle_registeration_no() {
            return vehicle_registeration_no;
        }

        public void setVehicle_registeration_no(String vehicle_registeration_no) {
            this.vehicle_registeration_no = vehicle_registeration_no;
        }

        public String getVehicle_variant() {
            return vehicle_variant;
        }

        public void setVehicle_variant(String vehicle_variant) {
            this.vehicle_variant = vehicle_variant;
        }

        public String getVehicle_fuel_type() {
            return vehicle_fuel_type;
        }

        public void setVehicle_fuel_type(String vehicle_fuel_type) {
            this.vehicle_fuel_type = vehicle_fuel_type;
        }

        public String getVehicle_user_map_id() {
            return vehicle_user_map_id;
        }

        public void setVehicle_user_map_id(String vehicle_user_map_id) {
            this.vehicle_user_map_id = vehicle_user_map_id;
        }

        @Override
        public String toString() {
            // Repeats the outer banner text, so a vehicle's block and the list's summary start
            // with the same header line.
            return "***** Get vehicle Details *****\n" +
                    "Vin no : " + getVinNo() + "\n" +
                    "Vehicle registration no : " + getVehicle_registeration_no() + "\n" +
                    "Vehicle variant : " + getVehicle_variant() + "\n" +
                    "Vehicle fuel type : " + getVehicle_fuel_type() + "\n" +
                    "Vehicle user map id : " + getVehicle_user_map_id() + "\n" +
                    "*****************************";
        }
    }
}

/*
 * Models a token-stage reply for a new user as read by Gson. The message and integer code sit on
 * the outer object, and the "userdata" key is parsed into the inner UserData holding VRN, Mobile
 * and OAI. The outer toString embeds UserData.toString, or prints "null" when the key was absent.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class NewUserTokenResponse {

    @SerializedName("msg")
    public String message;
    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("userdata")
    public UserData userData;

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        return "***** New User Token Details *****\n" +
                "User Data : " + getUserData() +
                "\nResponse Code :  " + getResponseCode() +
                "\nResponse Message :  " + getMessage() +
                "\n*****************************";
    }

    /**
     * An inner class whose field names match their JSON keys, including the capitalised Mobile.
     * OAI is an int, so a missing key reads as 0 and a non-numeric value fails the parse.
     */
    public class UserData {
        @SerializedName("VRN")
        public String VRN;
        @SerializedName("Mobile")
        public String Mobile;
        @SerializedName("OAI")
        public int OAI;

        public String getMobile() {
            return Mobile;
        }

        public int getOAI() {
            return OAI;
        }

        public String getVRN() {
            return VRN;
        }

        /**
         * The parameter is the lowercase mobile while the field is the capitalised Mobile, so the
         * assignment needs no this prefix.
         */
        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setOAI(int OAI) {
            this.OAI = OAI;
        }

        public void setVRN(String VRN) {
            this.VRN = VRN;
        }

        @Override
        public String toString() {
            return "***** New User Token Message Details *****\n" +
                    "Mobile no : " + getMobile() +
                    "\nVehicle Registration No. :  " + getVRN() +
                    "\nOAI :  " + getOAI() +
                    "\n*****************************";
        }
    }
}

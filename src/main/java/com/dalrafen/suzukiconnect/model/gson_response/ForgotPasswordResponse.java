/*
 * Maps a reply made of a message, a response code and a nested userdata object that Gson builds as
 * a UserData instance. toString places the UserData string inside its own, so one log call prints
 * both banners. An absent userdata key leaves userData null, and toString then prints User Data :
 * null.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {

    @SerializedName("msg")
    public String msg;

    @SerializedName("userdata")
    public UserData userData;

    @SerializedName("responseCode")
    public int responseCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "***** Forgot Password Details *****\n" +
                "User Data : " + getUserData() + "\n" +
                "Response Code :  " + getResponseCode() + "\n" +
                "Response Message :  " + getMsg() + "\n" +
                "*****************************";
    }

    /**
     * Non-static inner class, so creating one with new in Java code needs an enclosing
     * ForgotPasswordResponse instance. Its field names copy the JSON keys OAI, Mobile and VRN,
     * capitals included.
     */
    public class UserData {

        @SerializedName("OAI")
        public int OAI;

        @SerializedName("Mobile")
        public String Mobile;

        @SerializedName("VRN")
        public String VRN;

        public int getOAI() {
            return OAI;
        }

        public void setOAI(int OAI) {
            this.OAI = OAI;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getVRN() {
            return VRN;
        }

        public void setVRN(String VRN) {
            this.VRN = VRN;
        }

        @Override
        public String toString() {
            // Labels VRN as the vehicle registration number in the printed text; a reply without
            // OAI shows 0 there.
            return "***** Forgot Password User data *****\n" +
                    "Mobile no : " + getMobile() + "\n" +
                    "Vehicle Registration No. :  " + getVRN() + "\n" +
                    "OAI :  " + getOAI() + "\n" +
                    "*****************************";
        }

    }

}

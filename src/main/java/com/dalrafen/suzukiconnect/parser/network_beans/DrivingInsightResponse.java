/*
 * Models a driving insight reply as three layers: the response holds a message, a response code
 * and a user; the user wraps one data object; the data object holds ten Parameters arrays, one per
 * two-letter category field. Each Parameters entry is a range made of six doubles named in s and e
 * pairs. Every getter returns the stored reference and every setter replaces it, so arrays and
 * nested objects are shared with the caller rather than copied.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

/***
 * DrivingInsight response pojo class
 * This model class consists of getters and setters for driving insights categories and values of each range along with message and response code
 */
public class DrivingInsightResponse {

    public String message;
    /**
     * Null until set; callers reaching the ranges through getUser().getData() must check both
     * levels.
     */
    public DrivingInsightUser user;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    public int responseCode;


    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public DrivingInsightUser getUser() {
        return user;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUser(DrivingInsightUser user) {
        this.user = user;
    }



    /**
     * Categories and values of each range
     */
    public static class DrivingInsightUser {

        /**
         * Sole member of the user layer; it only nests the data object one level deeper.
         */
        public DrivingInsightData data;

        public DrivingInsightData getData() {
            return data;
        }

        public void setData(DrivingInsightData data) {
            this.data = data;
        }
    }


    /**
     * Each of the ten category arrays stays null until set, so iterate one only after a null
     * check.
     */
    public static class DrivingInsightData {

        /**
         * Field names are upper-case two-letter codes, and each getter and setter reuses the exact
         * code, e.g. getAT and setAT.
         */
        public Parameters[] AT;    // Acceleration Turning
        public Parameters[] BT;    // Braking Turning
        public Parameters[] FA;    //Freq Of Acceleration
        public Parameters[] FB;    //Freq Of Braking
        public Parameters[] FD;    //Fatigue Driving
        public Parameters[] FS;    //Freq Of Stop
        public Parameters[] OS;    //Over Speeding
        public Parameters[] SA;    //Sharp Acceleration
        public Parameters[] SB;    //Sharp Breaking
        public Parameters[] ST;    //Speeding Turning


        public Parameters[] getAT() {
            return AT;
        }

        public Parameters[] getBT() {
            return BT;
        }

        public Parameters[] getFA() {
            return FA;
        }

        public Parameters[] getFB() {
            return FB;
        }

        public Parameters[] getFD() {
            return FD;
        }

        public Parameters[] getFS() {
            return FS;
        }

        public Parameters[] getOS() {
            return OS;
        }

        public Parameters[] getSA() {
            return SA;
        }

        public Parameters[] getSB() {
            return SB;
        }

        public Parameters[] getST() {
            return ST;
        }

        /**
         * Stores the given array itself, so later changes to it by the caller show through getAT.
         */
        public void setAT(Parameters[] AT) {
            this.AT = AT;
        }

        public void setBT(Parameters[] BT) {
            this.BT = BT;
        }

        public void setFA(Parameters[] FA) {
            this.FA = FA;
        }

        public void setFB(Parameters[] FB) {
            this.FB = FB;
        }

        public void setFD(Parameters[] FD) {
            this.FD = FD;
        }

        public void setFS(Parameters[] FS) {
            this.FS = FS;
        }

        public void setOS(Parameters[] OS) {
            this.OS = OS;
        }

        public void setSA(Parameters[] SA) {
            this.SA = SA;
        }

        public void setSB(Parameters[] SB) {
            this.SB = SB;
        }

        public void setST(Parameters[] ST) {
            this.ST = ST;
        }

    }


    /**
     * Values of each range
     */
    public static class Parameters {

        /**
         * Six doubles that default to 0.0, so an unset value cannot be told apart from a real
         * zero.
         */
        public double slat;
        public double elat;
        public double slon;
        public double elon;
        /**
         * Time values are held as double, not long, so whole-number times are represented as
         * floating point.
         */
        public double stime;
        public double etime;


        /**
         * Getters come before setters, each group ordered alphabetically by field name rather than
         * by declaration order.
         */
        public double getElat() {
            return elat;
        }

        public double getElon() {
            return elon;
        }

        public double getEtime() {
            return etime;
        }

        public double getSlat() {
            return slat;
        }

        public double getSlon() {
            return slon;
        }

        public double getStime() {
            return stime;
        }


        public void setElat(double elat) {
            this.elat = elat;
        }

        public void setElon(double elon) {
            this.elon = elon;
        }

        public void setEtime(double etime) {
            this.etime = etime;
        }

        public void setSlat(double slat) {
            this.slat = slat;
        }

        public void setSlon(double slon) {
            this.slon = slon;
        }

        public void setStime(double stime) {
            this.stime = stime;
        }
    }



}

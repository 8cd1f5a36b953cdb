/*
 * Holds one trip row from a last-five-trips reply as nineteen String fields, with accessors whose
 * names mix camel case, underscores and upper-case words over the same snake_case fields. Every
 * value, including those behind getTRIP_START_LAT, getTRIP_TOTAL_DIST and getSpeed, stays a
 * String, so callers parse them as needed. Being Serializable with only String fields, an instance
 * can be passed whole through Java serialization.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.io.Serializable;

public class LastFiveTripDetails implements Serializable {

    /**
     * Field names use snake_case while accessor names differ, e.g. trip_sdte is read by
     * getTripStartDate and aspeed by getSpeed, so trace a value by field rather than by accessor
     * name.
     */
    public String trip_dtls_id;
    public String trip_id;
    public String trip_sdte;
    public String trip_stme;
    public String trip_slat;
    public String trip_slon;
    public String trip_sloc;
    public String trip_edte;
    public String trip_etme;
    public String trip_elat;
    public String trip_elon;
    public String trip_eloc;
    public String trip_totdis;
    public String trip_status;
    /**
     * fe_ncng and fe_cng are read by getTRIP_FE_NCNG and getTRIP_FE_CNG, which sit near the end of
     * the class with getCon_trip_ids, not with the other accessors.
     */
    public String fe_ncng;
    public String fe_cng;
    public String aspeed;
    public String trip_dbeh;
    public String con_trip_ids;


    /* Trip Details Getter Methods */

    public String getTripID() {
        return trip_id;
    }

    public String getTrip_dtls_id(){
        return trip_dtls_id;
    }

    public String getTripStartDate() {
        return trip_sdte;
    }
    public String getTripStartTime() {
        return trip_stme;
    }

    /**
     * Latitude and longitude come back as String, so a value like "12.97" needs
     * Double.parseDouble, which throws on null or malformed text.
     */
    public String getTRIP_START_LAT() {
        return trip_slat;
    }

    public String getTRIP_START_LONG() {
        return trip_slon;
    }

    public String  getTRIP_START_LOCATION() {
        return trip_sloc;
    }

    public String getTripEndDate() {
        return trip_edte;
    }

    public String getTripEndTime() {
        return trip_etme;
    }

    public String getTRIP_END_LAT() {
        return trip_elat;
    }

    public String  getTRIP_END_LONG() {
        return trip_elon;
    }

    public String getTRIP_END_LOCATION(){
        return trip_eloc;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public String getTrip_dbeh(){
        return trip_dbeh;
    }

    /**
     * Returns the raw distance text; this class attaches no unit to it.
     */
    public String getTRIP_TOTAL_DIST(){
        return trip_totdis;
    }

    public String getSpeed() {
        return aspeed;
    }


    /* Trip Details Setter Methods */

    public void setTripID(String tripID) {
       // Setters assign without validation, so empty or null strings are stored as given.
       trip_id = tripID;
    }

    public void setTrip_dtls_id(String trip_dtls_id){
        this.trip_dtls_id=trip_dtls_id;
    }

    public void setTripStartDate(String startDate) {
        trip_sdte = startDate;
    }

    public void setTripStartTime(String startTime) {
        trip_stme = startTime;
    }

    public void setTRIP_START_LAT(String startLatitude) {
        trip_slat = startLatitude;
    }

    public void setTRIP_START_LONG(String startLongitude) {
        trip_slon = startLongitude;
    }

    public void  setTRIP_START_LOCATION(String startLocation) {
       trip_sloc = startLocation;
    }

    public void setTripEndDate(String endDate) {
        trip_edte = endDate;
    }

    public void setTripEndTime(String endTime) {
        trip_etme = endTime;
    }

    public void setTRIP_END_LAT(String endLatitude) {
        trip_elat = endLatitude;
    }

    public void  setTRIP_END_LONG(String endLongitude) {
        trip_elon = endLongitude;
    }

    public void setTRIP_END_LOCATION(String endLocation){
      trip_eloc = endLocation;
    }

    public void setTrip_status(String status){ trip_status =  status; }

    public void setTrip_dbeh(String trip_dbeh){
        this.trip_dbeh=trip_dbeh;
    }

    public void setTRIP_TOTAL_DIST(String trip_totdis){
        this.trip_totdis=trip_totdis;
    }

    public void setSpeed(String speed) {
        aspeed=speed;
    }

    /**
     * The con_trip_ids accessors sit after the main setter block rather than with the getters
     * above.
     */
    public String getCon_trip_ids() {
        return con_trip_ids;
    }

    public void setCon_trip_ids(String con_trip_ids) {
        this.con_trip_ids = con_trip_ids;
    }

    public String getTRIP_FE_CNG() {
        return fe_cng;
    }

    public String getTRIP_FE_NCNG() {
        return fe_ncng;
    }

    public void setTRIP_FE_CNG(String feCng) {
        this.fe_cng = feCng;
    }

    public void setTRIP_FE_NCNG(String feNcng) {
        this.fe_ncng = feNcng;
    }
}

/*
 * Carries one trip record, holding every value as a String exactly as received, including
 * coordinates, distance, speeds and dates. Each field has one getter and one setter, often under a
 * different name: getSpeed reads aspeed, and getTRIP_START_LAT reads trip_slat. No accessor
 * converts or validates its value.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and makes older serialized copies fail to read back.
 */
public class MyTripReportDetails implements Serializable{
    public String trip_id;
    public String trip_stme;
    public String trip_sdte;
    public String trip_etme;
    public String trip_edte;
    /**
     * Latitude and longitude stay as text, so a caller needing numbers must parse them. For
     * example, Double.parseDouble("12.97") gives 12.97, while a null or blank value throws.
     */
    public String trip_slat;
    public String trip_slon;
    public String trip_elat;
    public String trip_elon;
    /**
     * trip_totdis, fe_cng, fe_ncng, aspeed and mspeed are also unparsed strings, so any arithmetic
     * happens in the caller.
     */
    public String trip_totdis;
    public String fe_cng;
    public String fe_ncng;
    public String aspeed;
    public String mspeed;
    public String trip_label;
    /**
     * trip_dtls_id is separate from trip_id and has its own accessors; the two are never linked or
     * compared here.
     */
    public String trip_dtls_id;
    public String con_tot_duration;
    /**
     * con_trip_ids is a single String, not a list, so any splitting is left to the caller.
     */
    public String con_trip_ids;
    public String trip_status;
    public String trip_type;
    public String trip_dbeh;
    public String trip_sloc;
    public String trip_eloc;

    public String getTrip_dtls_id() {
        return trip_dtls_id;
    }

    public void setTrip_dtls_id(String trip_dtls_id) {
        this.trip_dtls_id = trip_dtls_id;
    }



    public String getTripEndDate() {
        return trip_edte;
    }

    public void setTripEndDate(String trip_edte) {
        this.trip_edte = trip_edte;
    }


    public String getTripEndTime() {
        return trip_etme;
    }

    public void setTripEndTime(String trip_etme) {
        this.trip_etme = trip_etme;
    }


    public String getTRIP_START_LAT() {
        return trip_slat;
    }

    public void setTRIP_START_LAT(String trip_slat) {
        this.trip_slat = trip_slat;
    }

    public String getTRIP_START_LONG() {
        return trip_slon;
    }

    public void setTRIP_START_LONG(String trip_slon) {
        this.trip_slon = trip_slon;
    }

    public String getTRIP_END_LAT() {
        return trip_elat;
    }

    public void setTRIP_END_LAT(String trip_elat) {
        this.trip_elat = trip_elat;
    }

    public String getTRIP_END_LONG() {
        return trip_elon;
    }

    public void setTRIP_END_LONG(String trip_elon) {
        this.trip_elon = trip_elon;
    }


    public String getTripStartDate() {
        return trip_sdte;
    }

    public void setTripStartDate(String trip_sdte) {
        this.trip_sdte = trip_sdte;
    }

    public String getTripStartTime() {
        return trip_stme;
    }

    public void setTripStartTime(String trip_stme) {
        this.trip_stme = trip_stme;
    }

    public String getTRIP_TOTAL_DIST() {
        return trip_totdis;
    }

    public void setTRIP_TOTAL_DIST(String trip_totdis) {
        this.trip_totdis = trip_totdis;
    }

    public String getTripID() {
        return trip_id;
    }

    public void setTripID(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getTRIP_FE_CNG() {
        return fe_cng;
    }

    public void setTRIP_FE_CNG(String fe_cng) {
        this.fe_cng = fe_cng;
    }

    public String getTRIP_FE_NCNG() {
        return fe_ncng;
    }

    public void setTRIP_FE_NCNG(String fe_ncng) {
        this.fe_ncng = fe_ncng;
    }

    /**
     * getSpeed and setSpeed act on aspeed, while mspeed has its own getMspeed/setMspeed pair;
     * mixing the two pairs up swaps the values.
     */
    public String getSpeed() {
        return aspeed;
    }

    public void setSpeed(String aspeed) {
        this.aspeed = aspeed;
    }

    public String getMspeed() {
        return mspeed;
    }

    public void setMspeed(String mspeed) {
        this.mspeed = mspeed;
    }

    public String getTrip_label() {
        return trip_label;
    }

    public void setTrip_label(String trip_label) {
        this.trip_label = trip_label;
    }

    public String getCon_tot_duration() {
        return con_tot_duration;
    }

    public void setCon_tot_duration(String con_tot_duration) {
        this.con_tot_duration = con_tot_duration;
    }

    public String getCon_trip_ids() {
        return con_trip_ids;
    }

    public void setCon_trip_ids(String con_trip_ids) {
        this.con_trip_ids = con_trip_ids;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getTrip_dbeh() {
        return trip_dbeh;
    }

    public void setTrip_dbeh(String trip_dbeh) {
        this.trip_dbeh = trip_dbeh;
    }

    /**
     * The location strings trip_sloc and trip_eloc are kept apart from the coordinate fields, and
     * setting one never updates the other.
     */
    public String getTRIP_START_LOCATION() {
        return trip_sloc;
    }

    public void setTRIP_START_LOCATION(String trip_sloc) {
        this.trip_sloc = trip_sloc;
    }

    public String getTRIP_END_LOCATION() {
        return trip_eloc;
    }

    public void setTRIP_END_LOCATION(String trip_eloc) {
        this.trip_eloc = trip_eloc;
    }

}

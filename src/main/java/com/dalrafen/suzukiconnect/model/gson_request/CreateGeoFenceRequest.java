/*
 * Gathers one geofence's geometry and settings into public fields in a single constructor call.
 * The geometry comes as a centre with c_radius, start and end points, len and brd, and a GPS list
 * of coordinate arrays. gf_id, gf_label, gf_type, active, update, imei, vum_id and mobile_number
 * travel alongside it.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

import java.util.List;

public class CreateGeoFenceRequest {
    public double c_lat;
    public double c_lon;
    public double s_lat;
    public double s_lon;
    public double e_lat;
    public double e_lon;
    public double c_radius;
    public List<Double[]> GPS;
    public String gf_type;
    public String gf_label;
    public String mobile_number;
    public String vum_id;
    public String active;
    public String imei;
    public String update;
    public int gf_id;
    public double len;
    public double brd;

    /**
     * Parameter order differs from field order: l fills len, b fills brd and ncoord fills GPS, so
     * arguments must be matched by position with care.
     */
    public CreateGeoFenceRequest(String mobile_number, String vum_id, double c_lat, double c_lon, double s_lat,
            double s_lon, double e_lat, double e_lon, String active, double c_radius, String gf_label, String gf_type
            , double l, double b, String update, int gf_id, String imei, List<Double[]> ncoord) {
        this.mobile_number = mobile_number;
        this.vum_id = vum_id;
        this.c_lat = c_lat;
        this.c_lon = c_lon;
        this.s_lat = s_lat;

        this.s_lon = s_lon;
        this.e_lat = e_lat;
        this.e_lon = e_lon;


        this.active = active;
        this.update = update;

        this.gf_label = gf_label;
        this.gf_id = gf_id;
        this.gf_type = gf_type;
        this.len = l;
        this.brd = b;
        this.c_radius = c_radius;
        this.imei = imei;
        // The list is kept by reference, not copied.
        this.GPS = ncoord;


    }


}

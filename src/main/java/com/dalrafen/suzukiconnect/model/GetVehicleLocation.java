/*
 * Carries a response code with a vehicle position as latitude, longitude and rotation, all
 * readable through the public fields or the accessors.
 */
package com.dalrafen.suzukiconnect.model;

public class GetVehicleLocation {
    public int responseCode;
    /**
     * All three doubles start at 0.0, so a response that never sets them reads as position zero,
     * zero with rotation zero.
     */
    public double lat, lon,rotation;

    public GetVehicleLocation() {
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public double getRotation() {
        return rotation;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }
}

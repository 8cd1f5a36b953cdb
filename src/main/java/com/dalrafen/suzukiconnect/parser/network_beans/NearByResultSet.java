/*
 * Serializable holder whose public fields are also read through plain getters; it computes nothing
 * itself.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.io.Serializable;

/* One nearby place (parking or fuel station) with its distance from the vehicle */
public class NearByResultSet implements Serializable {

    public String parkingname;
    public String destination;
    public String distance;
    public String time;
    /**
     * A float kept apart from the text distance field; nothing in this class keeps the two in
     * step.
     */
    public float fDistance;
    /**
     * Origin and destination coordinates are raw doubles with no range check.
     */
    public double originLat;
    public double originLng;
    public double destLat;
    public double destLng;

    public String getParkingname() {
        return parkingname;
    }

    public String getDestination() {
        return destination;
    }

    public String getDistance() {
        return distance;
    }

    public String getTime() {
        return time;
    }

    public float getfDistance() {
        return fDistance;
    }

    public double getOriginLat() {
        return originLat;
    }

    public double getOriginLng() {
        return originLng;
    }

    public double getDestLat() {
        return destLat;
    }

    public double getDestLng() {
        return destLng;
    }
}

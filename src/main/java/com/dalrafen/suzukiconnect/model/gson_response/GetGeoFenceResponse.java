/*
 * Maps one geofence record from JSON into scalar fields for identity, label, type, location text
 * and date, plus two sets of doubles: a centre with a radius, and start and end points. A GPS list
 * of coordinate arrays comes last. Each getter and setter only reads or writes its field, so no
 * check ties these values to gf_type or to each other. Doubles and ints read 0 when their key is
 * absent, so a zero coordinate cannot be told from a missing one.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetGeoFenceResponse {

    @SerializedName("geo_location")
    public String geoFenceLocation ;

    @SerializedName("geofence_id")
    public int geoFenceId ;

    @SerializedName("gf_type")
    public String geoFenceType ;

    /**
     * The centre longitude key is c_lon, while the start and end ones are s_long and e_long. Each
     * annotation must match the server's spelling exactly, so renaming any of these keys breaks
     * its mapping.
     */
    @SerializedName("c_lat")
    public double centerLat ;

    @SerializedName("c_lon")
    public double centerLong ;

    @SerializedName("date")
    public String creationDate ;

    @SerializedName("gf_label")
    public String geoFenceLabel ;

    @SerializedName("s_lat")
    public double startLat ;

    @SerializedName("c_radius")
    public double radius ;

    @SerializedName("s_long")
    public double startLong ;

    @SerializedName("e_lat")
    public double endLat ;

    @SerializedName("e_long")
    public double endLong ;

    /**
     * A String, not a boolean, and isActive() returns it unchanged, so callers compare the text
     * themselves.
     */
    @SerializedName("active")
    public String isActive ;

    @SerializedName("brd")
    public int brd ;

    @SerializedName("len")
    public int len ;

    /**
     * Starts as an empty list, so a record built with no GPS key keeps an empty list rather than
     * null, but an explicit JSON null still replaces it. Each element is one JSON array read as
     * boxed Doubles, so it can be of any length and hold nulls.
     */
    @SerializedName("GPS")
    public List <Double []> polygonCoordinates = new ArrayList <Double []> () ;


    public int getBrd ( ) {
        return brd;
    }

    public double getCenterLat ( ) {
        return centerLat;
    }

    public double getCenterLong ( ) {
        return centerLong;
    }

    public String getCreationDate ( ) {
        return creationDate;
    }

    public double getEndLat ( ) {
        return endLat;
    }

    public double getEndLong ( ) {
        return endLong;
    }

    public int getGeoFenceId ( ) {
        return geoFenceId;
    }

    public String getGeoFenceLabel ( ) {
        return geoFenceLabel;
    }

    public String getGeoFenceLocation ( ) {
        return geoFenceLocation;
    }

    public String getGeoFenceType ( ) {
        return geoFenceType;
    }

    public int getLen ( ) {
        return len;
    }

    public double getRadius ( ) {
        return radius;
    }

    public double getStartLat ( ) {
        return startLat;
    }

    public double getStartLong ( ) {
        return startLong;
    }

    public void setBrd ( int brd ) {
        this.brd = brd;
    }

    public void setCenterLat ( double centerLat ) {
        this.centerLat = centerLat;
    }

    public void setCenterLong ( double centerLong ) {
        this.centerLong = centerLong;
    }

    public void setCreationDate ( String creationDate ) {
        this.creationDate = creationDate;
    }

    public void setEndLat ( double endLat ) {
        this.endLat = endLat;
    }

    public void setEndLong ( double endLong ) {
        this.endLong = endLong;
    }

    public void setGeoFenceId ( int geoFenceId ) {
        this.geoFenceId = geoFenceId;
    }

    public void setGeoFenceLabel ( String geoFenceLabel ) {
        this.geoFenceLabel = geoFenceLabel;
    }

    public void setGeoFenceLocation ( String geoFenceLocation ) {
        this.geoFenceLocation = geoFenceLocation;
    }

    public void setGeoFenceType ( String geoFenceType ) {
        this.geoFenceType = geoFenceType;
    }

    public void setLen ( int len ) {
        this.len = len;
    }

    public void setRadius ( double radius ) {
        this.radius = radius;
    }

    public void setStartLat ( double startLat ) {
        this.startLat = startLat;
    }

    public void setStartLong ( double startLong ) {
        this.startLong = startLong;
    }

    public String isActive ( ) {
        return isActive;
    }

    public void setActive ( String active ) {
        isActive = active;
    }

    /**
     * Returns the stored list itself, so a caller's additions change this record.
     */
    public List <Double []> getPolygonCoordinates ( ) {
        return polygonCoordinates;
    }

    public void setPolygonCoordinates ( List <Double []> polygonCoordinates ) {
        this.polygonCoordinates = polygonCoordinates;
    }
}

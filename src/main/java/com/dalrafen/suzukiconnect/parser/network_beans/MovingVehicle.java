package com.dalrafen.suzukiconnect.parser.network_beans;

import com.google.android.gms.maps.model.LatLng;

/**
 * One vehicle position with its rotation, speed and status. The no-argument constructor sets
 * nothing, so a fresh instance has null location, time, status and id, and 0 rotation and speed.
 */
public class MovingVehicle {
    public LatLng mLatLng;
    /**
     * Kept as text. Nothing here parses or checks its format.
     */
    public String mLocationFetchTime;
    public float mRotation;
    public double mSpeed;
    public String mStatus;
    public String mVehicleId;

    public MovingVehicle() {
    }

    /**
     LatLng of the vehicle's last fetched location.
     */
    public LatLng getLatLng() {
        return mLatLng;
    }

    /**
     Last location fetched
     @param aLatLng Pass latitude and longitude of the vehicle
     */
    public void setLatLng(LatLng aLatLng) {
        mLatLng = aLatLng;
    }

    /**
     Time stamp of when the location of the vehicle was last fetched.
     */
    public String getLocationFetchTime() {
        return mLocationFetchTime;
    }

    /**
     Time stamp of when the location of the vehicle was last fetched.
     @param aLocationFetchTime Pass time and date of last location fetched
     */
    public void setLocationFetchTime(String aLocationFetchTime) {
        mLocationFetchTime = aLocationFetchTime;
    }

    /**
     Rotation of the vehicle.
     */
    public float getRotation() {
        return mRotation;
    }

    /**
     Rotation of the vehicle.
     @param aRotation Pass current rotation of the vehicle
     */
    public void setRotation(float aRotation) {
        mRotation = aRotation;
    }

    /**
     Speed of the vehicle.
     */
    public double getSpeed() {
        return mSpeed;
    }

    /**
     Speed of the vehicle.
     @param aSpeed Pass current speed of the vehicle
     */
    public void setSpeed(double aSpeed) {
        mSpeed = aSpeed;
    }

    /**
     Get status of the vehicle
     @return status of the vehicle
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     Set status of the vehicle
     @param aStatus status of the vehicle
     */
    public void setStatus(String aStatus) {
        mStatus = aStatus;
    }

    /**
     Id of the vehicle
     */
    public String getVehicleId() {
        return mVehicleId;
    }

    /**
     Id of the vehicle
     @param aVehicleId	Pass Id of the vehicle
     */
    public void setVehicleId(String aVehicleId) {
        mVehicleId = aVehicleId;
    }

    /**
     * Sets only the position. Every other field stays at its default until its setter is called.
     */
    public MovingVehicle(LatLng aLatLng) {
        mLatLng = aLatLng;
    }
}

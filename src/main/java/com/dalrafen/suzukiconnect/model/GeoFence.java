/*
 * Describes one geofence through start and end coordinate pairs, a radius, length, breadth and
 * direction, plus name, display name, type, rule id, creation date and an active flag. It
 * implements Serializable so a whole fence can be passed through Java serialization. Every setter
 * stores its argument unchecked, so no field is kept consistent with another or with
 * mGeoFenceType.
 */
package com.dalrafen.suzukiconnect.model;

import java.io.Serializable;

public class GeoFence implements Serializable{

    /**
     * Coordinates are doubles that default to 0.0, which is also a legal latitude and longitude,
     * so an unset corner cannot be told apart from one at zero.
     */
    public double mEndLatitude;
    public double mEndLongitude;

    /**
     * The creation date is kept as a string, unparsed.
     */
    public String mCreateDate;

    public String mGeoFenceType;
    public double mStartLatitude;

    public double mStartLongitude;

    public String mGeoFenceName;

    public String mRuleId;
    public String mDisplayName;
    /**
     * Breadth and length are strings while the radius is a double, so any arithmetic on breadth or
     * length needs them parsed first.
     */
    public String mBreadth;
    public String mLength;
    public String direction;
    public double mRadius;
    /**
     * Read through isGeoFenceActive and written through setGeoFenceActive; a new fence starts
     * inactive.
     */
    public boolean mIsGeoFenceActive;

    public GeoFence() {
    }

    public String getBreadth() {
        return mBreadth;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public String getDirection() {
        return direction;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public double getEndLatitude() {
        return mEndLatitude;
    }

    public double getEndLongitude() {
        return mEndLongitude;
    }

    public String getGeoFenceName() {
        return mGeoFenceName;
    }

    public String getGeoFenceType() {
        return mGeoFenceType;
    }

    public String getLength() {
        return mLength;
    }

    public double getRadius() {
        return mRadius;
    }

    public String getRuleId() {
        return mRuleId;
    }

    public double getStartLatitude() {
        return mStartLatitude;
    }

    public double getStartLongitude() {
        return mStartLongitude;
    }

    public boolean isGeoFenceActive() {
        return mIsGeoFenceActive;
    }

    public void setBreadth(String breadth) {
        mBreadth = breadth;
    }

    public void setCreateDate(String createDate) {
        mCreateDate = createDate;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setEndLatitude(double endLatitude) {
        mEndLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        mEndLongitude = endLongitude;
    }

    public void setGeoFenceActive(boolean geoFenceActive) {
        mIsGeoFenceActive = geoFenceActive;
    }

    public void setGeoFenceName(String geoFenceName) {
        mGeoFenceName = geoFenceName;
    }

    public void setGeoFenceType(String geoFenceType) {
        mGeoFenceType = geoFenceType;
    }

    public void setLength(String length) {
        mLength = length;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }

    public void setRuleId(String ruleId) {
        mRuleId = ruleId;
    }

    public void setStartLatitude(double startLatitude) {
        mStartLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        mStartLongitude = startLongitude;
    }
}

/*
 * Pairs a driving parameter name with a double value. Its accessors share the names of
 * DrivingScoreDetail's, but the value here is a double rather than a string, so the two types are
 * not interchangeable.
 */
package com.dalrafen.suzukiconnect.model;

public class LastDrivingScoreDetail {

    public String mLastDrivingParamName;
    public double mLaseDrivingParamValue;



    public String getDrivingParamName() {
        return mLastDrivingParamName;
    }

    public double getDrivingParamValue() {
        return mLaseDrivingParamValue;
    }

    public void setDrivingParamName(String lastDrivingParamName) {
        mLastDrivingParamName = lastDrivingParamName;
    }

    public void setDrivingParamValue(double laseDrivingParamValue) {
        mLaseDrivingParamValue = laseDrivingParamValue;
    }


}

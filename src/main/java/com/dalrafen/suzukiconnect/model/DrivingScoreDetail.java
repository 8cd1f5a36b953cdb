/*
 * Pairs a driving parameter name with its value, both kept as strings, and implements Serializable
 * so instances can go through Java serialization; with no constructor declared, both fields start
 * null.
 */
package com.dalrafen.suzukiconnect.model;

import java.io.Serializable;

public class DrivingScoreDetail implements Serializable {
    public String mDrivingParamName;
    public String mDrivingParamValue;



    public String getDrivingParamName() {
        return mDrivingParamName;
    }

    public String getDrivingParamValue() {
        return mDrivingParamValue;
    }

    public void setDrivingParamName(String drivingParamName) {
        mDrivingParamName = drivingParamName;
    }

    public void setDrivingParamValue(String drivingParamValue) {
        mDrivingParamValue = drivingParamValue;
    }


}

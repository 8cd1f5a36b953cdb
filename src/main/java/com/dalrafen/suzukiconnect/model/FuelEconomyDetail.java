/*
 * Holds one fuel economy parameter as a name, an int rating and a double value, read and written
 * through plain accessors or the public fields.
 */
package com.dalrafen.suzukiconnect.model;

public class FuelEconomyDetail {

    /**
     * With no constructor declared, a new instance has a null name, rating 0 and value 0.0 until
     * the setters run.
     */
    public String mFuelEconomyParamName;
    public int mFuelEconomyParamRating;
    public double mFuelEconomyParamValue;

    public String getFuelEconomyParamName() {
        return mFuelEconomyParamName;
    }

    public int getFuelEconomyParamRating() {
        return mFuelEconomyParamRating;
    }

    public double getFuelEconomyParamValue() {
        return mFuelEconomyParamValue;
    }

    public void setFuelEconomyParamName(String fuelEconomyParamName) {
        mFuelEconomyParamName = fuelEconomyParamName;
    }

    public void setFuelEconomyParamRating(int fuelEconomyParamRating) {
        mFuelEconomyParamRating = fuelEconomyParamRating;
    }

    public void setFuelEconomyParamValue(double fuelEconomyParamValue) {
        mFuelEconomyParamValue = fuelEconomyParamValue;
    }
}

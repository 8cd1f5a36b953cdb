/*
 * Pairs one car model name with its list of fuel type strings; the setter stores the caller's list
 * reference and the getter returns that same list, so both sides share it.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

/* Class for Car Model and Fuel Types */
public class CarModel {

    public String mCarModel;
    public ArrayList<String> mFuelTypeList;

    public String getCarModel() {
        return mCarModel;
    }

    public ArrayList<String> getFuelTypes() {
        return mFuelTypeList;
    }

    public void setCarModel(String carModel) {
        mCarModel = carModel;
    }

    public void setFuelTypes(ArrayList<String> fuelTypeList) {
        mFuelTypeList = fuelTypeList;
    }
}

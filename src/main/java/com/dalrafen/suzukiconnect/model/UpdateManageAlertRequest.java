/*
 * Builds an alert-settings request from a mobile number, a vum_id and a list of twelve integers
 * copied into named fields by position.
 */
package com.dalrafen.suzukiconnect.model;

import java.util.ArrayList;

public class UpdateManageAlertRequest {

    public String mobile_number;
    public String vum_id;
    public int CNG_THR1, NCNG_TH1, ALERT_OSPEED, ALERT_LOWFUEL, ALERT_TRIPON, ALERT_TRIPOFF;
    public int ALERT_TRIPSUSP, ALERT_TOW, ALERT_GEO, ALERT_OSPEEDVAL, ALERT_SBLTUPLUG, ALERT_ACIDLE;

    /**
     * Reads indexes 0 to 11 in order, so index 2 fills ALERT_OSPEED and index 9 fills
     * ALERT_OSPEEDVAL. A list shorter than twelve throws IndexOutOfBoundsException, a null element
     * throws NullPointerException on unboxing, and extra elements are ignored.
     */
    public UpdateManageAlertRequest(String mobileNumber, String vumId, ArrayList<Integer> intList) {
        this.mobile_number = mobileNumber;
        this.vum_id = vumId;
        this.CNG_THR1 = intList.get(0);
        this.NCNG_TH1 = intList.get(1);
        this.ALERT_OSPEED = intList.get(2);
        this.ALERT_LOWFUEL = intList.get(3);
        this.ALERT_TRIPON = intList.get(4);
        this.ALERT_TRIPOFF = intList.get(5);
        this.ALERT_TRIPSUSP = intList.get(6);
        this.ALERT_TOW = intList.get(7);
        this.ALERT_GEO = intList.get(8);
        this.ALERT_OSPEEDVAL = intList.get(9);
        this.ALERT_SBLTUPLUG = intList.get(10);
        this.ALERT_ACIDLE = intList.get(11);
    }
}

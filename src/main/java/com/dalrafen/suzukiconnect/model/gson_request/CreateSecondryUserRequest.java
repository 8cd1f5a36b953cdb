/*
 * Bundles a secondary user's name, mobile, email and relation with a vum_id, plus a nested
 * permission object built from one tow value.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class CreateSecondryUserRequest {

    /**
     * Non-static inner class, so each instance needs an enclosing request; the outer constructor
     * creates it.
     */
    public class SecondryUserPermission {
        public int tow_val;
        public int tow_m;

        public SecondryUserPermission(int towVal) {
            tow_val = towVal;
            // tow_m is always 1; only tow_val comes from the caller.
            tow_m = 1;
        }
    }

    public String vum_id;
    public String Sec_Name;
    public String Sec_Mobile;
    public String Sec_Email_ID;
    public String Sec_Relation;
     public SecondryUserPermission Sec_alert_permisions;

    public CreateSecondryUserRequest(String vum_id, String secName, String secMobile, String secEmailId, String secRelation,int towVal) {
        this.vum_id = vum_id;
        Sec_Name = secName;
        Sec_Mobile = secMobile;
        Sec_Email_ID = secEmailId;
        Sec_Relation = secRelation;
        Sec_alert_permisions = new SecondryUserPermission(towVal);
    }

}

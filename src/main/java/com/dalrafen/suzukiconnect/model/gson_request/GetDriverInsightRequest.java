/*
 * Holds vum_id, trip_id and a filter list of strings; the filter must be an ArrayList and is
 * stored by reference.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

import java.util.ArrayList;

public class GetDriverInsightRequest {

    public String vum_id;
    public  String trip_id;
    public ArrayList<String> filter;


    public GetDriverInsightRequest(String vum_id, String trip_id, ArrayList<String> filter) {
        this.vum_id = vum_id;
        this.trip_id = trip_id;
        this.filter = filter;
    }
}

/*
 * Holds five strings for a trip report query: label, vum_id, two dates and filter.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetMyTripReportRequest {

    public String label, vum_id, fromDate, toDate, filter;

    /**
     * Argument order is vum_id, label, toDate, fromDate, filter.
     */
    public GetMyTripReportRequest(String vum_id, String label ,String toDate, String fromDate, String filter) {
        this.label = label;
        this.vum_id = vum_id;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.filter = filter;
    }
}

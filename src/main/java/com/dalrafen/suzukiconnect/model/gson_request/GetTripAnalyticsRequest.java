/*
 * Holds trip_id, vum_id, a date range and a filter string for trip analytics.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetTripAnalyticsRequest {
  public String trip_id;
  public String vum_id;
  public String filter;
  public String toDate;
  public String fromDate;

  /**
   * Here toDate precedes fromDate, the reverse of GetGraphAnalyticsRequest; a time_period of 30 is
   * stored as "30".
   */
  public GetTripAnalyticsRequest(String trip_id, String vum_id, String toDate, String fromDate, int time_period) {
    this.vum_id = vum_id;
    this.trip_id = trip_id;
    this.toDate = toDate;
    this.fromDate = fromDate;
    filter = String.valueOf(time_period);
  }
}

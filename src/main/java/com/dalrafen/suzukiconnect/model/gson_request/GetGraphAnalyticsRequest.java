/*
 * Holds trip_id, vum_id, a date range and a filter string.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetGraphAnalyticsRequest {
  public String trip_id;
  public String vum_id;
  public String filter;
  public String toDate;
  public String fromDate;

  /**
   * Dates come fromDate then toDate, unlike GetTripAnalyticsRequest; a time_period of 7 becomes
   * filter "7".
   */
  public GetGraphAnalyticsRequest(String trip_id, String vum_id, String fromDate, String toDate, int time_period) {
    this.vum_id = vum_id;
    this.trip_id = trip_id;
    filter = String.valueOf(time_period);
    this.toDate = toDate;
    this.fromDate = fromDate;
  }
}

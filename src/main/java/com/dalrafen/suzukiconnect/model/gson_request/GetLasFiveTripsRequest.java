/*
 * Holds vum_id, a date range and an integer filter for a recent-trips query.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetLasFiveTripsRequest {
  public String vum_id;
  public String fromDate;
  public String toDate;
  public int filter;

  /**
   * toDate is taken before fromDate.
   */
  public GetLasFiveTripsRequest(String vum_id, String toDate, String fromDate, int filter) {
    this.vum_id = vum_id;
    this.fromDate = fromDate;
    this.toDate = toDate;
    this.filter = filter;
  }
}

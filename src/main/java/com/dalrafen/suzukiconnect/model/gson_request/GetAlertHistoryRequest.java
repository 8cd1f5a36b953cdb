/*
 * Holds an alert-history query: vum_id, an integer filter, from and to date strings, an
 * alert_mapping list of integers, and vrn, fuel_type and model_type.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

import java.util.List;

public class GetAlertHistoryRequest {
  public String vum_id;
  public int filter;
  public String from_date;
  public String to_date;
  public List<Integer> alert_mapping;
  public String vrn;
  public String fuel_type;
  public String model_type;

  /**
   * alert_mapping is the third argument, ahead of the dates, and the list is kept by reference.
   */
  public GetAlertHistoryRequest(String vum_id, int filter, List<Integer> alert_mapping,
                                String from_date, String to_date, String vrn, String fuel_type, String model_type) {
    this.vum_id = vum_id;
    this.filter = filter;
    this.from_date = from_date;
    this.to_date = to_date;
    this.alert_mapping = alert_mapping;
    this.vrn = vrn;
    this.fuel_type = fuel_type;
    this.model_type = model_type;
  }

}

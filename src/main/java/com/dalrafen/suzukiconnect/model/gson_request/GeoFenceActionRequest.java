/*
 * Names one geofence by gf_id, with mobile_number, vum_id, imei and an active string, all set by
 * the constructor.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GeoFenceActionRequest {
  public String mobile_number;
  public String vum_id;
  public String active;
  public String imei;
  public int gf_id;

  /**
   * gf_id comes before imei in the argument list.
   */
  public GeoFenceActionRequest(String mobile_number, String vum_id, String active, int gf_id, String imei) {
    this.mobile_number = mobile_number;
    this.imei = imei;
    this.vum_id = vum_id;
    this.active = active;
    this.imei = imei;
    this.gf_id = gf_id;
  }

}

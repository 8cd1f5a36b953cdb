/*
 * Collects device id, token and type, a numeric mobile number, VIN, vum_id and version_number, set
 * by one constructor.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class GetVehicleListRequest {
  public String VIN;

  public String device_id;

  public String device_type;

  public String device_token;

  public long mobile_number;

  public String vum_id;

  public String version_number;

  /**
   * mobile_number is a long here, while LoginRequest keeps it as a String; the lowercase vin
   * argument fills the VIN field.
   */
  public GetVehicleListRequest(String device_id, String device_token, String device_type, long mobile_number,
      String vin, String vum_id, String version_number) {
    this.device_id = device_id;
    this.device_token = device_token;
    this.device_type = device_type;
    this.mobile_number = mobile_number;
    this.VIN = vin;
    this.vum_id = vum_id;
    this.version_number = version_number;
  }

}

/*
 * Bundles device id, token and type with mobile number, VIN and version_number; all values are
 * strings.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class LoginRequest {

  public String VIN;

  public String device_id;

  public String device_type;

  public String device_token;

  public String mobile_number;

  public String version_number;

  /**
   * Device fields come first, then mobile_number, VIN and version_number.
   */
  public LoginRequest(String device_id, String device_token, String device_type, String mobile_number, String VIN,
      String version_number) {
    this.device_id = device_id;
    this.device_token = device_token;
    this.device_type = device_type;
    this.mobile_number = mobile_number;
    this.VIN = VIN;
    this.version_number = version_number;
  }

}

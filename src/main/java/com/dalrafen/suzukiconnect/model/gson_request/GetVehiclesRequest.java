/*
 * Gson request whose @SerializedName annotations pin each JSON key to the field's current name, so
 * renaming a field keeps the same key. The caller supplies device id, VIN and mobile number, while
 * type and version are fixed in the constructor. Getters and setters cover four fields, but every
 * field is public as well.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

import com.google.gson.annotations.SerializedName;

public class GetVehiclesRequest {
  @SerializedName("device_id")
  public String device_id;

  @SerializedName("device_type")
  public String device_type;

  @SerializedName("mobile_number")
  public String mobile_number;

  @SerializedName("VIN")
  public String VIN;

  @SerializedName("version_number")
  public String version_number;

  public GetVehiclesRequest(String device_id, String vin, String mobile_number) {
    this.device_id = device_id;
    this.mobile_number = mobile_number;
    this.VIN = vin;
    // Both values are constants, so each instance starts with the same type and version until a
    // field is changed afterward.
    this.device_type = "ANDROID";
    this.version_number = "1.0.11";
  }

  public String getDevice_id() {
    return device_id;
  }

  public void setDevice_id(String device_id) {
    this.device_id = device_id;
  }

  public String getDevice_type() {
    return device_type;
  }

  public void setDevice_type(String device_type) {
    this.device_type = device_type;
  }

  public String getMobile_number() {
    return mobile_number;
  }

  public void setMobile_number(String mobile_number) {
    this.mobile_number = mobile_number;
  }

  public String getVIN() {
    return VIN;
  }

  public void setVIN(String VIN) {
    this.VIN = VIN;
  }

}

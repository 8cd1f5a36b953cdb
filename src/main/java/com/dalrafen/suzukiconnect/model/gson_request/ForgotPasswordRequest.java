/*
 * Carries a mobile number with VDTLS, device_id, device_os and ver; the constructor's VRN argument
 * fills VDTLS.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class ForgotPasswordRequest {
  /**
   * A long, so a leading zero in the typed number is not kept.
   */
  public long mobile;

  public String VDTLS;

  public String device_id;

  public String device_os;

  public String ver;

  public ForgotPasswordRequest(long mobile, String VRN, String device_id, String device_os, String ver) {
    this.mobile = mobile;
    this.VDTLS = VRN;
    this.device_id = device_id;
    this.device_os = device_os;
    this.ver = ver;
  }

}

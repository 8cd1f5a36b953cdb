/*
 * Wraps an alert configuration reply for Gson. The "data" object is parsed into
 * LowFuelAlertResponse, alongside an integer code and the "msg" text.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;
import com.dalrafen.suzukiconnect.parser.network_beans.LowFuelAlertResponse;

public class ManageAlertConfigResponse {
    public LowFuelAlertResponse data;
    public int responseCode;
    /**
     * The JSON key is "msg", but the accessors are named getResponseMessage and
     * setResponseMessage. Gson uses only the field, so renaming these methods does not change
     * parsing.
     */
    @SerializedName("msg")
    public String msg;

    public LowFuelAlertResponse getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return msg;
    }

    public void setData(LowFuelAlertResponse data) {
        this.data = data;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String msg) {
        this.msg = msg;
    }
}

/*
 * Holds a reply carrying a trip id, a response code and nested number lists, parsed by Gson. No
 * field has @SerializedName, so under Gson's default naming the keys must read exactly gPS,
 * responseCode and tId. toString prints gPS through List.toString, for example [[12.9, 77.5],
 * [13.0, 77.6]]. No deep conversion is needed because the elements are lists, not arrays.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import java.util.List;

public class Response {
    public List<List<Double>> gPS;
    public int responseCode;
    public String tId;

    public List<List<Double>> getGPS() {
        return gPS;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getTId() {
        return tId;
    }

    public void setGPS(List<List<Double>> gPS) {
        this.gPS = gPS;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    @Override
    public String toString() {
        return
                "Response{" +
                        "gPS = '" + gPS + '\'' +
                        ",tId = '" + tId + '\'' +
                        ",responseCode = '" + responseCode + '\'' +
                        "}";
    }
}

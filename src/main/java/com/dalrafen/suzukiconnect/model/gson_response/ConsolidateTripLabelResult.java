/*
 * Maps a reply made of a response code and a flag, read from the JSON key isLblExists, that says
 * whether a label exists.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

public class ConsolidateTripLabelResult {
    @SerializedName("responseCode")
    public int responseCode;

    /**
     * Stays false when the key is absent, so false alone cannot tell a missing label from a
     * missing key.
     */
    @SerializedName("isLblExists")
    public boolean isLabelExists;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public boolean isLabelExists() {
        return isLabelExists;
    }

    public void setLabelExists(boolean labelExists) {
        isLabelExists = labelExists;
    }

    @Override
    public String toString() {
        // Starts with the same banner as ConsolidateTripResult, so log lines from the two types
        // begin alike.
        return "***** Consolidate Trip Result *****\n" +
                "Response Code :  " + getResponseCode() + "\n" +
                "Label exists:  " + isLabelExists() + "\n" +
                "*****************************";
    }
}

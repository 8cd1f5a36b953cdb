/*
 * Holds one alert setting as display text, a key string and a selected flag.
 */
package com.dalrafen.suzukiconnect.model;

public class ManageAlertInfo {
    public String mAlertText;
    public String mkeyMapping;
    public boolean selected;

    public ManageAlertInfo() {
    }

    /**
     * Arguments go text, key, selected. getAlert and setAlert read and write the text field
     * mAlertText, while the key has its own getMkeyMapping and setMkeyMapping.
     */
    public ManageAlertInfo(String alert, String key, boolean selected) {
        this.mAlertText = alert;
        this.mkeyMapping = key;
        this.selected = selected;
    }


    public String getAlert() {
        return mAlertText;
    }

    public String getMkeyMapping() {
        return mkeyMapping;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAlert(String alertText) {
        this.mAlertText = alertText;
    }

    public void setMkeyMapping(String kepMapping) {
        mkeyMapping = kepMapping;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one alert entry as a key, a keymapping string and a boolean value; the getters and setters
 * read and write the public fields directly, with no checks, so a missing value reads as false.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

public class AlertDetails {

    public boolean value;
    public String keymapping;
    public String key;


    public String getKey() {
        return key;
    }

    public String getKeymapping() {
        return keymapping;
    }

    public boolean getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeymapping(String keymapping) {
        this.keymapping = keymapping;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}

/*
 * Holds a reply with an int response code, a token string and a message string, exposed both as
 * public fields and through getters and setters; with no constructor declared, all three start at
 * 0 or null.
 */
package com.dalrafen.suzukiconnect.model;

public class TokenUpdateResponse {

    public int responseCode;
    public String tkn;

    public String msg;

    public String getMsg() {
        return msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getTkn() {
        return tkn;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setTkn(String tkn) {
        this.tkn = tkn;
    }
}

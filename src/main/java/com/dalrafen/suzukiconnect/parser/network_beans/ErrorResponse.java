/*
 * Carries an error reply as a message and an int response code; toString prints both in single
 * quotes, e.g. ErrorResponse{msg = 'x',responseCode = '404'}, and a null msg prints as null.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

public class ErrorResponse {

    public String msg;
    public int responseCode;

    public String getMsg() {
        return msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "ErrorResponse{" +
                "msg = '" + msg + '\'' +
                ",responseCode = '" + responseCode + '\'' +
                "}";
    }
}

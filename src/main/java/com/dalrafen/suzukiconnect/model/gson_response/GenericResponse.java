/*
 * Holds the common two-field reply, a msg text and a responseCode. With no annotations, the JSON
 * keys must equal these field names.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

public class GenericResponse {

    public String msg ;
    public int responseCode ;

    public String getMsg ( ) {
        return msg;
    }

    public int getResponseCode ( ) {
        return responseCode;
    }

    public void setMsg ( String msg ) {
        this.msg = msg;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }
}

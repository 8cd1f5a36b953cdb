/*
 * Maps a reply made of a msg, a response code and a user list of UserItem entries. Each JSON key
 * matches its field name because nothing is annotated.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import java.util.List;

public class GetGeoFenceListResponse {

    public String msg ;

    public List <UserItem> user ;

    public int responseCode ;


    public String getMsg ( ) {
        return msg;
    }

    public int getResponseCode ( ) {
        return responseCode;
    }

    public List <UserItem> getUser ( ) {
        return user;
    }

    public void setMsg ( String msg ) {
        this.msg = msg;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }

    public void setUser ( List <UserItem> user ) {
        this.user = user;
    }

    @Override
    public String toString ( ) {
        // Quotes the list as well, so its element strings appear between user = ' and ', and an
        // absent list prints user = 'null'.
        return "GetGeoFenceListResponse{" +
                "msg = '" + msg + '\'' +
                ",user = '" + user + '\'' +
                ",responseCode = '" + responseCode + '\'' +
                "}";
    }
}

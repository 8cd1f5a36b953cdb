/*
 * Maps a reply whose user array becomes a list of GetGeoFenceResponse entries, along with a notify
 * message and a response code. msg and listSize carry no annotation, so Gson fills them only from
 * keys spelled exactly msg and listSize.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GeoFenceListResponse {

    @SerializedName( "user")
    public ArrayList <GetGeoFenceResponse > geoFenceList ;

    @SerializedName( "notifyMsg")
    public String notifyMsg ;

    @SerializedName( "responseCode")
    public int responseCode ;

    public String msg ;

    /**
     * Kept apart from geoFenceList: nothing here sets it from the list's size or checks that the
     * two agree.
     */
    public int listSize ;

    public ArrayList <GetGeoFenceResponse> getGeoFenceList ( ) {
        return geoFenceList;
    }

    @SerializedName( "user")
    public int getResponseCode ( ) {
        return responseCode;
    }

    public String getMsg ( ) {
        return msg;
    }

    public int getListSize ( ) {
        return listSize;
    }

    public void setGeoFenceList ( ArrayList<GetGeoFenceResponse> geoFenceList ) {
        this.geoFenceList = geoFenceList;
    }

    public void setResponseCode ( int responseCode ) {
        this.responseCode = responseCode;
    }

    public void setMsg ( String msg ) {
        this.msg = msg;
    }

    public void setListSize ( int listSize ) {
        this.listSize = listSize;
    }

    public String getNotifyMsg ( ) {
        return notifyMsg;
    }

    public void setNotifyMsg ( String notifyMsg ) {
        this.notifyMsg = notifyMsg;
    }
}

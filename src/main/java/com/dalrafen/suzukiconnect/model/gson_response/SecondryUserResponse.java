/*
 * Holds a Gson-parsed reply whose top-level "user" object carries a response code, a message and a
 * "data" array of SecondryUser entries. Callers reach the list through getUser() and then
 * getSecondryUserList().
 */
package com.dalrafen.suzukiconnect.model.gson_response;

import com.google.gson.annotations.SerializedName;
import com.dalrafen.suzukiconnect.model.SecondryUser;

import java.util.ArrayList;

public class SecondryUserResponse
{
    @SerializedName ("user")
    public SecondryUserMain user;

    public SecondryUserMain getUser ()
    {
        return user;
    }

    public void setUser (SecondryUserMain user)
    {
        this.user = user;
    }

    /**
     * Non-static inner class, so Java code that creates one directly needs an enclosing
     * SecondryUserResponse instance, as in outer.new SecondryUserMain().
     */
    public class SecondryUserMain {

        @SerializedName("responseCode")
        public int responseCode;

        /**
         * Null when the reply has no "data" key, because Gson leaves an unmatched field unset.
         */
        @SerializedName("data")
        public ArrayList<SecondryUser> secondryUserList;

        @SerializedName("message")
        public String userMessage;

        public int getResponseCode ()
        {
            return responseCode;
        }

        public ArrayList<SecondryUser> getSecondryUserList() {
            return secondryUserList;
        }

        public String getUserMessage ()
        {
            return userMessage;
        }

        public void setResponseCode (int responseCode)
        {
            this.responseCode = responseCode;
        }

        public void setSecondryUserList(ArrayList<SecondryUser> secondryUserList) {
            this.secondryUserList = secondryUserList;
        }

        public void setUserMessage (String userMessage)
        {
            this.userMessage = userMessage;
        }
    }
}

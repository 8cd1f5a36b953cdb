package com.dalrafen.suzukiconnect.parser.network_beans;

/**
 * Result of registration. Nothing here checks the response code. An unset code reads as 0 and
 * unset strings as null, so callers must test them before use.
 */
public class RegisterResponse {

    public String mPassword;
    public String mUserId;
    public String mMessage;
    public int mResponseCode;

    /**
     Password from the registration response.
     @return Password.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     Id of the registered user.
     @return Id of the user.
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     Response message from the server.
     @return Message from the server.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     Get Response code of the server.
     @return Response code from the server.
     */
    public int getResponseCode() {
        return mResponseCode;
    }
    public void setPassword(String aPassword) {
        mPassword = aPassword;
    }

    public void setUserId(String aUserId) {
        mUserId = aUserId;
    }

    public void setMessage(String aMessage) {
        mMessage = aMessage;
    }

    public void setResponseCode(int aResponseCode) {
        mResponseCode = aResponseCode;
    }
}

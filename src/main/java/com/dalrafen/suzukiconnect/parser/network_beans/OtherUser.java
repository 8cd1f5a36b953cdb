package com.dalrafen.suzukiconnect.parser.network_beans;

import java.util.ArrayList;

/**
 * Holds both a server reply (message, response code) and another user's details with a permission
 * list. Which parts are filled depends on the constructor or setters used.
 */
public class OtherUser {
    public String mMessage;
    public ArrayList<AlertDetails> mPermissionsArray;
    public String mOtherUserEmail;
    public String mOtherUserId;
    public String mOtherUserMobile;
    public String mOtherUserName;
    public int mResponseCode;

    /**
     * Leaves every field at its default: null strings and list, and a response code of 0.
     */
    public OtherUser() {
    }

    /**
     Get message for the response
     @return Message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     Get email Id of the other user
     @return Email Id of the other user
     */
    public String getOtherUserEmail() {
        return mOtherUserEmail;
    }

    /**
     Get Id of the other user
     @return Id of the other user
     */
    public String getOtherUserId() {
        return mOtherUserId;
    }

    /**
     Get mobile number of the other user
     @return Mobile Number of the other user
     */
    public String getOtherUserMobile() {
        return mOtherUserMobile;
    }

    /**
     Get name of the other user
     @return Name of the other user
     */
    public String getOtherUserName() {
        return mOtherUserName;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until set.
     */
    public ArrayList<AlertDetails> getPermissions() {
        return mPermissionsArray;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setMessage(String aMessage) {
        mMessage = aMessage;
    }

    /**
     Set email Id of the other user
     @param aOtherUserEmail is the other user's email Id
     */
    public void setOtherUserEmail(String aOtherUserEmail) {
        mOtherUserEmail = aOtherUserEmail;
    }

    /**
     Set Id of the other user
     @param aOtherUserId is the other user's ID
     */
    public void setOtherUserId(String aOtherUserId) {
        mOtherUserId = aOtherUserId;
    }

    /**
     Set mobile number of the other user
     @param aOtherUserMobile is the other user's Mobile Number
     */
    public void setOtherUserMobile(String aOtherUserMobile) {
        mOtherUserMobile = aOtherUserMobile;
    }

    /**
     Set name of the other user
     @param aOtherUserName is the other user's name
     */
    public void setOtherUserName(String aOtherUserName) {
        mOtherUserName = aOtherUserName;
    }

    public void setPermissions(ArrayList<AlertDetails> aPermissionsArray) {
        mPermissionsArray = aPermissionsArray;
    }

    public void setResponseCode(int aResponseCode) {
        mResponseCode = aResponseCode;
    }

    /**
     * Fills only the four identity fields. The message and permissions stay null and the response
     * code stays 0.
     */
    public OtherUser(String aOtherUserId, String aOtherUserName, String aOtherUserEmail, String aOtherUserMobile) {
        mOtherUserId = aOtherUserId;
        mOtherUserName = aOtherUserName;
        mOtherUserEmail = aOtherUserEmail;
        mOtherUserMobile = aOtherUserMobile;
    }
}

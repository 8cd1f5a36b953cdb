/*
 * Holds a job score reply as flat fields: four score strings, a message, eleven other named
 * values, an int response code and a list of advice strings. Every score and named value is kept
 * as a String, so callers parse them before any arithmetic. Being Serializable, with only String,
 * int and ArrayList of String fields, an instance can be written whole through Java serialization.
 * Each field has exactly one getter and one setter that read or assign it directly.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.io.Serializable;
import java.util.ArrayList;

/* Class for Job Score Response */
public class JobScoreDetails implements Serializable {

    /**
     * Sixteen String fields in one declaration; a value such as "78" must be parsed, and
     * Integer.parseInt throws on a null or non-numeric value.
     */
    public String mSafetyScore, mComfortScore, mEconomyScore, mNetDrivingScore,  mMessage,
            mIdleSpeed, mSharpAcceleration, mSharpBraking, mOverSpeed, mAccBeforeTurn,
            mBrakeAfterTurn, mSpeedingTurn, mFatigueDriving, mFreqBraking, mFreqAcceleration,
            mFreqStop;
    /**
     * Primitive int, so an absent code reads as 0.
     */
    public int mResponseCode;
    /**
     * The setter stores the caller's list, so later additions to it show through getAdviceArray.
     */
    public ArrayList<String> mAdviceArray;



    /**
     * Getters and setters each put the SafetyScore accessor first, then the rest alphabetically,
     * with the advice list last, so look a member up by name rather than by position.
     */
    public String getSafetyScore() {
        return mSafetyScore;
    }

    public String getAccBeforeTurn() {
        return mAccBeforeTurn;
    }

    public String getBrakeAfterTurn() {
        return mBrakeAfterTurn;
    }

    public String getComfortScore() {
        return mComfortScore;
    }

    public String getEconomyScore() {
        return mEconomyScore;
    }

    public String getFatigueDriving() {
        return mFatigueDriving;
    }

    public String getFreqAcceleration() {
        return mFreqAcceleration;
    }

    public String getFreqBraking() {
        return mFreqBraking;
    }

    public String getFreqStop() {
        return mFreqStop;
    }

    public String getIdleSpeed() {
        return mIdleSpeed;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getNetDrivingScore() {
        return mNetDrivingScore;
    }

    public String getOverSpeed() {
        return mOverSpeed;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getSharpAcceleration() {
        return mSharpAcceleration;
    }

    public String getSharpBraking() {
        return mSharpBraking;
    }

    public String getSpeedingTurn() {
        return mSpeedingTurn;
    }

    public ArrayList<String> getAdviceArray() {
        return mAdviceArray;
    }

    public void setSafetyScore(String safetyScore) {
        mSafetyScore = safetyScore;
    }

    public void setAccBeforeTurn(String accBeforeTurn) {

        mAccBeforeTurn = accBeforeTurn;
    }

    public void setBrakeAfterTurn(String brakeAfterTurn) {
        mBrakeAfterTurn = brakeAfterTurn;
    }

    public void setComfortScore(String comfortScore) {
        mComfortScore = comfortScore;
    }

    public void setEconomyScore(String economyScore) {
        mEconomyScore = economyScore;
    }

    public void setFatigueDriving(String fatigueDriving) {
        mFatigueDriving = fatigueDriving;
    }

    public void setFreqAcceleration(String freqAcceleration) {
        mFreqAcceleration = freqAcceleration;
    }

    public void setFreqBraking(String freqBraking) {
        mFreqBraking = freqBraking;
    }

    public void setFreqStop(String freqStop) {
        mFreqStop = freqStop;
    }

    public void setIdleSpeed(String idleSpeed) {
        mIdleSpeed = idleSpeed;
    }

    /**
     * Uses this. explicitly, like setResponseCode; the other setters assign the m-prefixed fields
     * without it, with the same effect.
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setNetDrivingScore(String netDrivingScore) {
        mNetDrivingScore = netDrivingScore;
    }

    public void setOverSpeed(String overSpeed) {
        mOverSpeed = overSpeed;
    }

    public void setResponseCode(int responseCode) {
        this.mResponseCode = responseCode;
    }

    public void setSharpAcceleration(String sharpAcceleration) {
        mSharpAcceleration = sharpAcceleration;
    }

    public void setSharpBraking(String sharpBraking) {
        mSharpBraking = sharpBraking;
    }

    public void setSpeedingTurn(String speedingTurn) {
        mSpeedingTurn = speedingTurn;
    }

    public void setAdviceArray(ArrayList<String> adviceArray) {
        mAdviceArray = adviceArray;
    }
}

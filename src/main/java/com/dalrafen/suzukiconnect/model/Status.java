/*
 * The three states a Resource can report: success, error or still loading.
 */
package com.dalrafen.suzukiconnect.model;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}

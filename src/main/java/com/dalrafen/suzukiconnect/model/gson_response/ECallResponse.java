/*
 * Declares no fields or methods, so Gson mapping a reply onto it keeps none of the JSON values.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

public class ECallResponse {
}

// Compile-only stand-in for the maps SDK's analytics core: an optional string (only what the SDK's own files in the tree call).
package com.here.sdk.analytics.internal;

public class OptionalString {
    public OptionalString(boolean present, String value) {
    }
}

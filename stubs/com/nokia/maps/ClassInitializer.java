// Compile-only stand-in for the maps SDK's internal ClassInitializer (only what the SDK's own files in the tree call).
package com.nokia.maps;

public class ClassInitializer {
    public static void initialize(Class<?> type) {
    }
}

// Compile-only stand-in for the SDK's native positioning library (JNI): PositioningControl (only what the SDK's own files in the tree call).
package com.here.posclient.ext;

public class PositioningControl {
    public static int toggleFeature(long featureBit, boolean enabled) {
        return 0;
    }

    public static void setNetworkingEnabled(boolean enabled) {
    }
}

// Compile-only stand-in for the maps SDK's urban mobility Maneuver (only what the SDK's own files in the tree use).
package com.here.android.mpa.urbanmobility;

public class Maneuver {
    // Mapped by ordinal from the transit client's TransitManeuver enums: the same constants in the same order.
    public enum Action {
    }

    public enum Direction {
    }
}

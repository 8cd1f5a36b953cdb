// Compile-only stand-in for the maps SDK's urban mobility Link (only what the SDK's own files in the tree use).
package com.here.android.mpa.urbanmobility;

public class Link {
    // Mapped by ordinal from the transit client's TransitLink.Type: the same constants in the same order.
    public enum LinkType {
    }
}

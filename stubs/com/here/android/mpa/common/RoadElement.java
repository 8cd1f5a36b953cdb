// Compile-only stand-in for the maps SDK's RoadElement (only what the SDK's own files in the tree use).
package com.here.android.mpa.common;

public class RoadElement {
}

// Compile-only stand-in for the maps SDK's urban mobility RealTimeInfo (only what the SDK's own files in the tree use).
package com.here.android.mpa.urbanmobility;

public class RealTimeInfo {
}

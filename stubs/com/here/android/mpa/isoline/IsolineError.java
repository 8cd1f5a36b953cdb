// Compile-only stand-in for the maps SDK's IsolineError (only what the SDK's own files in the tree use).
package com.here.android.mpa.isoline;

public class IsolineError {
}

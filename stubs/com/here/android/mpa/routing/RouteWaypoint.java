// Compile-only stand-in for the maps SDK's routing RouteWaypoint (only what the SDK's own files in the tree use).
package com.here.android.mpa.routing;

public class RouteWaypoint {
}

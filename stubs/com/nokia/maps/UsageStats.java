// Compile-only stand-in for the maps SDK's internal UsageStats (only what the SDK's own files in the tree call).
package com.nokia.maps;

public class UsageStats {
    public static UsageStats instance;

    public void logStationSearchByName(boolean online) {
    }

    public void logNearbyStationSearch(boolean online) {
    }

    public void logStationSearchById(boolean online) {
    }
}

// Stand-in for the HERE maps SDK's internal MapSettings: b(path, intentName) sets the isolated disk cache; nothing is cached here, so it always succeeds.
package com.nokia.maps;

public class MapSettings {
    public static boolean b(String diskCachePath, String serviceIntentName) {
        return true;
    }
}

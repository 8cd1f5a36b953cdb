// Stand-in for the HERE maps SDK's AutoSuggestPlace: a suggested place with its position and vicinity.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

public class AutoSuggestPlace extends AutoSuggest {
    private final String vicinity;
    private final GeoCoordinate position;

    AutoSuggestPlace(String title, String vicinity, GeoCoordinate position) {
        super(title);
        this.vicinity = vicinity;
        this.position = position;
    }

    public String getVicinity() {
        return vicinity;
    }

    public GeoCoordinate getPosition() {
        return position;
    }
}

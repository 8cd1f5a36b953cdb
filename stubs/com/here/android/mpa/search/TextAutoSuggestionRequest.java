// Stand-in for the HERE maps SDK's TextAutoSuggestionRequest: the places of the place list whose name or vicinity holds the text, nearest first.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TextAutoSuggestionRequest extends Request<List<AutoSuggest>> {
    private final String text;
    private GeoCoordinate searchCenter;

    public TextAutoSuggestionRequest(String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException("empty search text");
        }
        this.text = text.trim().toLowerCase(Locale.ROOT);
    }

    public TextAutoSuggestionRequest setSearchCenter(GeoCoordinate center) {
        searchCenter = center;
        return this;
    }

    /**
     * Suggestions come only from substring matches in the fixed place list, unlike the SDK's
     * online suggestion search; with no search centre set, they keep the list's own order.
     */
    @Override
    List<AutoSuggest> answer() {
        List<PlaceList.Place> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.PLACES) {
            if (p.title.toLowerCase(Locale.ROOT).contains(text) || p.vicinity.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(p);
            }
        }
        if (searchCenter != null) {
            found.sort(Comparator.comparingDouble(p -> p.position.distanceTo(searchCenter)));
        }
        List<AutoSuggest> result = new ArrayList<>();
        for (PlaceList.Place p : found) {
            result.add(new AutoSuggestPlace(p.title, p.vicinity, p.position));
        }
        return result;
    }
}

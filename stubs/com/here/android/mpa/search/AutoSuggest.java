// Stand-in for the HERE maps SDK's AutoSuggest: one suggestion for typed text.
package com.here.android.mpa.search;

public class AutoSuggest {
    private final String title;

    AutoSuggest(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

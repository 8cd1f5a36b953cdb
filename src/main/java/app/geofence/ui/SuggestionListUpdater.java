/*
 * Runnable that builds a new SuggestAdapter over the given list and sets it on the create screen's
 * location input.
 */
package app.geofence.ui;

import com.here.android.mpa.search.AutoSuggestPlace;

import java.util.List;

/**
 * Puts new place suggestions into the create screen's location field; runs on the UI thread.
 */
public class SuggestionListUpdater implements Runnable {

    public final CreateGeoFenceFragment owner;
    public final List<AutoSuggestPlace> suggestions;

    public SuggestionListUpdater(CreateGeoFenceFragment owner, List<AutoSuggestPlace> suggestions) {
        this.owner = owner;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        // Each run replaces the stored adapter, so the field shows only the latest list.
        // SuggestAdapter ignores the 0 passed as resource.
        CreateGeoFenceFragment.setGeocodeHolder(owner, new SuggestAdapter(CreateGeoFenceFragment.getBaseActivity(owner), 0, suggestions));
        CreateGeoFenceFragment.getLocationInput(owner).setAdapter(CreateGeoFenceFragment.getGeocodeHolder(owner));
    }
}

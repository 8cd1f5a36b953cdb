/*
 * Opens the detail screen for a tapped list row: it stores the geofence at that position on the
 * main activity, sets the requested screen name and a new GeoFenceViewFragment as current, then
 * asks the activity to replace the screen. Position indexes the fragment's geofences list, so it
 * must be the list the adapter shows.
 */
package app.geofence.ui;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.DebugLog;
import app.registry.ClassNames;

public class GeoFenceItemClickListener implements AdapterView.OnItemClickListener {

    public final GeofenceListFragment fragment;

    public GeoFenceItemClickListener(final GeofenceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parentView, final View view, final int position, final long id) {
        DebugLog.logDebug(fragment.tag, "geoFenceListView , onItemClick");
        fragment.mainActivity.setGeoFence(fragment.geofences.get(position));
        fragment.mainActivity.requestedScreenName = ClassNames.contactFragmentName;
        fragment.mainActivity.currentFragment = new GeoFenceViewFragment();
        fragment.mainActivity.replaceScreen();
    }
}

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
        DebugLog.logDebug(GeofenceListFragment.getTag(fragment), "geoFenceListView , onItemClick");
        GeofenceListFragment.getHost(fragment).setSelectedGeofence(GeofenceListFragment.getGeofences(fragment).get(position));
        fragment.geofenceLabel = GeofenceListFragment.getGeofences(fragment).get(position).getGeoFenceLabel();
        GeofenceListFragment.getHost(fragment).fragmentName = ClassNames.contactFragmentName;
        GeofenceListFragment.getHost(fragment).messageHandler = new MessageHandler();
        GeofenceListFragment.getHost(fragment).openFragment();
    }
}

/*
 * Routes the list fragment's loaded, action and delete message codes, on the looper it was given,
 * to fragment work.
 */
package app.geofence.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class GeoFenceListHandler extends Handler {

    public final GeofenceListFragment fragment;

    public GeoFenceListHandler(final GeofenceListFragment fragment, final Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loaded list replaces the fragment's list, is shared with the activity, and gets a
        // new adapter with the fragment serving as both row callbacks.
        if (msg.what == fragment.msgLoaded) {
            fragment.geofences = (ArrayList) msg.obj;

            fragment.mainActivity.setGeoFences(fragment.geofences);

            fragment.navigator = new GeoFenceAdapter(fragment.geofences,
                    fragment.mainActivity, fragment, fragment);

            fragment.geofenceList.setAdapter(fragment.navigator);
            return;
        }

        // Action type and index come from fragment fields, not from the message.
        if (msg.what == fragment.msgAction) {
            fragment.updateGeofence(fragment.actionType, fragment.actionIndex);
            return;
        }

        // A delete reloads the whole list.
        if (msg.what == fragment.msgDelete) {
            fragment.loadGeofences();
        }
    }
}

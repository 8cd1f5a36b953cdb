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
        // Message codes are read from the fragment at dispatch time. The first matching code
        // handles the message.
        if (msg.what == GeofenceListFragment.getMsgLoaded(fragment)) {
            // msg.obj must be the loaded list. A new adapter is built over it each time, with the
            // fragment acting as both repository and delete callback.
            GeofenceListFragment.setGeofences(fragment, (ArrayList) msg.obj);

            GeofenceListFragment.getHost(fragment).showGeofences(GeofenceListFragment.getGeofences(fragment));

            GeofenceListFragment.setNavigator(fragment, new GeoFenceAdapter(GeofenceListFragment.getGeofences(fragment),
                    GeofenceListFragment.getHost(fragment), fragment, fragment));

            GeofenceListFragment.getGeofenceList(fragment).setAdapter(GeofenceListFragment.getNavigator(fragment));
            return;
        }

        if (msg.what == GeofenceListFragment.getMsgAction(fragment)) {
            fragment.updateGeofence(GeofenceListFragment.getActionType(fragment), GeofenceListFragment.getActionIndex(fragment));
            return;
        }

        // A delete result triggers a full reload rather than removing the row locally.
        if (msg.what == GeofenceListFragment.getMsgDelete(fragment)) {
            GeofenceListFragment.reloadGeofences(fragment);
        }
    }
}

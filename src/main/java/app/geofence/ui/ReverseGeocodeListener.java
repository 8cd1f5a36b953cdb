package app.geofence.ui;

import android.widget.Toast;

import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Location;
import com.here.android.mpa.search.ResultListener;
import com.dalrafen.suzukiconnect.R;

import app.dialog.DebugLog;

public class ReverseGeocodeListener implements ResultListener {

    public final GeofenceFragment fragment;
    public final boolean sendToHandler;

    /**
     * sendToHandler decides how a found address reaches the UI: through message 6 on the handler,
     * or written straight into the address field.
     */
    public ReverseGeocodeListener(final GeofenceFragment fragment, final boolean sendToHandler) {
        this.fragment = fragment;
        this.sendToHandler = sendToHandler;
    }

    @Override
    public void onCompleted(final Object data, final ErrorCode error) {
        final Location location = (Location) data;
        if (error == ErrorCode.NONE) {
            // A successful lookup with no location shows a toast and stores a fixed fallback
            // address. Lookup errors are only logged.
            if (location != null) {
                GeofenceFragment.setCurrentAddress(fragment, location.getAddress().toString());
                if (sendToHandler) {
                    GeofenceFragment.seekBarProgressText(fragment).sendEmptyMessage(6);
                } else {
                    GeofenceFragment.setAddressText(fragment, location.getAddress().toString());
                }
            } else {
                Toast.makeText(GeofenceFragment.getMainActivity(fragment), GeofenceFragment.getMainActivity(fragment).getResources().getString(R.string.create_geofence_error_fetching_address), Toast.LENGTH_SHORT).show();
                GeofenceFragment.setCurrentAddress(fragment, "India Gate, New Delhi");
            }
        } else {
            DebugLog.logDebug(GeofenceFragment.getLogTag(fragment), "error in rev geo code");
        }
    }
}

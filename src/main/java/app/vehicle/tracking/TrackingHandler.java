/*
 * Drives the tracking screen's steps on the looper it is given, one step per message code. Code 1
 * draws geofences and shows the trip-loading dialog, 2 draws the route if one exists and then
 * queues 2304 to itself, and 2304 starts position tracking. Code 23 puts a geocoded address string
 * in the address view; other codes are ignored.
 */
package app.vehicle.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TrackingHandler extends Handler
{
    public final VehicleTrackingFragment fragment;

    public TrackingHandler(VehicleTrackingFragment fragment, Looper mainLooper)
    {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                fragment.showProgressMessage("Drawing Geo-Fence...");
                fragment.drawGeoFences();
                fragment.hideProgress();
                fragment.showTripLoading();
                break;

            case 2:
                fragment.showProgressMessage("Drawing current trip...");
                if (fragment.getRoutePoints() != null)
                    fragment.drawRouteOn(fragment.getRoutePoints());
                fragment.hideProgress();
                // Queued instead of called directly, so tracking starts only after this message
                // has finished.
                sendEmptyMessage(2304);
                break;

            case 2304:
                fragment.showProgressMessage("Tracking your car...");
                fragment.hideProgress();
                fragment.startTracking();
                break;

            case 23:
                fragment.getAddressView().setText((String) msg.obj);
                break;
        }
    }
}

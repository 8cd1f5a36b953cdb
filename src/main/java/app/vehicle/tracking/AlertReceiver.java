/*
 * Forwards each broadcast it receives to the tracking fragment's loadAlerts and ignores the
 * intent's contents. The fragment registers it in onResume and unregisters it in onPause.
 */
package app.vehicle.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlertReceiver extends BroadcastReceiver
{
    public final VehicleTrackingFragment fragment;

    public AlertReceiver(VehicleTrackingFragment vehicleTrackingFragment)
    {
        fragment = vehicleTrackingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.loadAlerts();
    }
}

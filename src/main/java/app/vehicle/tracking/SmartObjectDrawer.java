/*
 * Runnable that sets the tracking fragment's map marker icon to the vector_smart_object drawable,
 * and does nothing while the fragment has no marker. It reads the marker afresh through the task's
 * fragment each time it runs.
 */
package app.vehicle.tracking;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.dalrafen.suzukiconnect.R;

public class SmartObjectDrawer implements Runnable
{
    public final boolean hasAlerts;
    public final AlertsLoaderTask task;

    public SmartObjectDrawer(AlertsLoaderTask alertsLoaderTask, boolean numNotifications)
    {
        task = alertsLoaderTask;
        hasAlerts = numNotifications;
    }

    @Override
    public void run()
    {
        if (hasAlerts && task.fragment.getMarkerLayer() != null) {
            BitmapDescriptor img = BitmapDescriptorFactory.fromResource(R.drawable.vector_smart_object);

            task.fragment.getMarkerLayer().setIcon(img);
        }
        else if (task.fragment.getMarkerLayer() != null) {
            BitmapDescriptor img = BitmapDescriptorFactory.fromResource(R.drawable.vector_smart_object);

            task.fragment.getMarkerLayer().setIcon(img);
        }
    }
}

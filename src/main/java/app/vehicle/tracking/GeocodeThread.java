package app.vehicle.tracking;

import android.os.Looper;

public class GeocodeThread extends Thread
{
    public final VehicleTrackingFragment fragment;

    public GeocodeThread(VehicleTrackingFragment vehicleTrackingFragment)
    {
        fragment = vehicleTrackingFragment;
    }

    @Override
    public void run()
    {
        // prepare must come before loop. loop blocks this thread until its looper quits. The
        // handler is built on the main looper, so it does not run on this thread.
        Looper.prepare();
        fragment.returnHandler(new GeocodeHandler(this, Looper.getMainLooper()));
        Looper.loop();
    }
}

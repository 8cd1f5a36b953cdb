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
        // handler is built on this thread's looper, so it runs on this thread.
        Looper.prepare();
        fragment.returnHandler(new GeocodeHandler(this, Looper.myLooper()));
        Looper.loop();
    }
}

package app.trip.detail;

import app.util.LogHelper;

import com.here.android.mpa.common.OnEngineInitListener;

public class MapEngineInitListener3 implements OnEngineInitListener
{
    public final TripMapFragment fragment;

    public MapEngineInitListener3(TripMapFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEngineInitializationCompleted(Error error)
    {
        // Only a clean initialization sets up the map; any other error is logged and the map is
        // left uninitialized.
        if (error == Error.NONE) {
            TripMapFragment.initMapFor(fragment);
        } else {
            LogHelper.log("ERROR: Cannot initialize Map Fragment ", error, TripMapFragment.TAG);
        }
        // Runs after both outcomes, so the progress indicator is dismissed even when map
        // initialization fails.
        TripMapFragment.dismissProgressFor(fragment);
    }
}

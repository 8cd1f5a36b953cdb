package app.geofence.ui;

import com.here.android.mpa.common.OnEngineInitListener;

/**
 * Builds the create screen's map once the engine is ready, then asks for the vehicle location.
 * The map must exist first, so the circle drawn for the location sets the fence type.
 */
public class CreateGeoFenceEngineInitListener implements OnEngineInitListener {

    public final CreateGeoFenceFragment owner;

    public CreateGeoFenceEngineInitListener(CreateGeoFenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        if (error == OnEngineInitListener.Error.NONE) {
            CreateGeoFenceFragment.invokeInitMapView(owner);
            CreateGeoFenceFragment.invokeRequestVehicleLocationData(owner);
        }
    }
}

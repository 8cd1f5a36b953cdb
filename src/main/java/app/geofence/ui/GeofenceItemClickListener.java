package app.geofence.ui;

import android.view.View;

import com.dalrafen.suzukiconnect.R;

import app.registry.ClassNames;

public class GeofenceItemClickListener implements View.OnClickListener {

    public final GeoFenceViewFragment geoFenceViewFragment;

    public GeofenceItemClickListener( GeoFenceViewFragment geoFenceViewFragment){

        this.geoFenceViewFragment=geoFenceViewFragment;
    }
    // handle click on geofence in geofence view screen
    @Override
    public void onClick(View view) {

        // Rectangle geofences get a delete confirmation instead of opening the geofence screen.
        // The return stops navigation for them, even when the activity is finishing.
        if (null!=geoFenceViewFragment.getGeoFenceResponse() && geoFenceViewFragment.getGeoFenceResponse().getGeoFenceType().equalsIgnoreCase("RECTANGLE")) {

            if( null!=geoFenceViewFragment.getMainActivity() && geoFenceViewFragment.getMainActivity() != null && !geoFenceViewFragment.getMainActivity().isFinishing()){


                String message =geoFenceViewFragment.getMainActivity().getResources().getString(R.string.delete_geofence_confirmation_text);

                geoFenceViewFragment.showErrorDialog(message,geoFenceViewFragment.getGeoFenceResponse().getGeoFenceId());
            }

            return;
        }
        // Every other type opens GeofenceFragment through the activity's screen fields.
        geoFenceViewFragment.getMainActivity().setGeoFence(geoFenceViewFragment.getMainActivity().getGeoFence());
        geoFenceViewFragment.getMainActivity().requestedScreenName = ClassNames.historyFragmentName;
        geoFenceViewFragment.getMainActivity().currentFragment = new GeofenceFragment();
        geoFenceViewFragment.getMainActivity().replaceScreen();
    }
}

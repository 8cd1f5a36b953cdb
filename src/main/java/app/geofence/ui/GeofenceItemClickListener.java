/*
 * Handles a tap in the geofence view screen. For a loaded rectangle geofence it asks for delete
 * confirmation, and in every other case it opens GeofenceFragment through the activity.
 */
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

        // The type check ignores case, so "rectangle" also matches; a null response skips this
        // branch and goes to the screen switch.
        if (null!=geoFenceViewFragment.geoFenceResponse && geoFenceViewFragment.geoFenceResponse.getGeoFenceType().equalsIgnoreCase("RECTANGLE")) {

            // No dialog is shown while the activity is finishing, but the method still returns
            // without switching screens.
            if( null!=geoFenceViewFragment.activity && geoFenceViewFragment.activity != null && !geoFenceViewFragment.activity.isFinishing()){


                String message =geoFenceViewFragment.activity.getResources().getString(R.string.delete_geofence_confirmation_text);

                // The geofence id is handed to the dialog so that its confirm button can delete
                // that geofence.
                GeoFenceViewFragment.showErrorDialog(geoFenceViewFragment, message,geoFenceViewFragment.geoFenceResponse.getGeoFenceId());
            }

            return;
        }
        geoFenceViewFragment.activity.setGeoFence(geoFenceViewFragment.activity.getGeoFence());
        geoFenceViewFragment.activity.requestedScreenName = ClassNames.historyFragmentName;
        geoFenceViewFragment.activity.currentFragment = new GeofenceFragment();
        // replaceScreen uses the requested screen name and currentFragment set just above, so both
        // must be set before it is called.
        geoFenceViewFragment.activity.replaceScreen();
    }
}

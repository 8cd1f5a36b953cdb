/*
 * Closes the view screen's alert dialog when its cancel button is tapped, without sending any
 * request.
 */
package app.geofence.ui;

import android.view.View;

public class GeoFenceViewDialogDismissListener implements View.OnClickListener {
    public final GeoFenceViewFragment geoFenceViewFragment;

    public GeoFenceViewDialogDismissListener(final GeoFenceViewFragment geoFenceViewFragment){

        this.geoFenceViewFragment=geoFenceViewFragment;
    }
    @Override
    public void onClick(View view) {
        //Dismiss the dialog
        GeoFenceViewFragment.getAlertDialog(geoFenceViewFragment).dismiss();
    }
}

/*
 * Click handler bound to one geofence id: on tap it reports the value "D" for that id to the list
 * fragment's onValueChanged, then closes the fragment's delete dialog and logs an analytics event
 * under the activity.
 */
package app.geofence.ui;

import android.view.View;

import app.dialog.AppUtils;

public class AddressBarClickListener implements View.OnClickListener {
    public final GeofenceListFragment fragment;
    public final int geoFenceId;

    public AddressBarClickListener(final GeofenceListFragment fragment, final int geoFenceId) {
        this.fragment = fragment;
        this.geoFenceId = geoFenceId;
    }

    @Override
    public void onClick(View view) {
        fragment.onValueChanged("D", geoFenceId);
        fragment.deleteDialog.dismiss();
        AppUtils.logAnalyticsEvent(fragment.mainActivity, "User taps on reverse geo code functionality to find address on edit geofence ", "SConnect_Android_Geofence_AddressBarOnEdit", "Geofence");
    }
}

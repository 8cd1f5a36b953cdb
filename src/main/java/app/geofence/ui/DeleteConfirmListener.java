/*
 * Starts deleting one geofence when the user confirms in the view screen's dialog. It first asks
 * the fragment's handler to show a progress dialog, then sends a delete action request built from
 * stored vehicle preferences. It then dismisses the confirmation dialog, and
 * GeofenceResourceObserver passes the server's answer to handleDeleteResponse.
 */
package app.geofence.ui;

import android.os.Message;
import android.view.View;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_request.GeoFenceActionRequest;

import app.dialog.AppPrefs;

/**
 * Click listener for the confirm button; it holds the fragment and the id of the geofence to
 * delete.
 */
public class DeleteConfirmListener implements View.OnClickListener {
    public final int geofenceId;
    public final GeoFenceViewFragment geoFenceViewFragment;
    public DeleteConfirmListener(final GeoFenceViewFragment geoFenceViewFragment, final int geofenceId){

        this.geofenceId=geofenceId;
        this.geoFenceViewFragment=geoFenceViewFragment;
    }

    @Override
    public void onClick(View view) {
        String progress = geoFenceViewFragment.activity.getResources().getString(R.string.deleting_geofence_progress_text);

        Message msg = Message.obtain();
        // 2: show progress dialog with the message in obj
        msg.what = 2;
        msg.obj = progress;

        geoFenceViewFragment.handler.sendMessage(msg);

        String userId = AppPrefs.getString("VEHICLE_USER_MAP_ID","");
        // If no mobile number is stored, the default 0 becomes the string "0".
        String customerMob = String.valueOf(AppPrefs.getLong("VEHICLE_CUSTOMER_MOBILE_NUMBER", 0));
        String tcuId = AppPrefs.getString("TCU_DEVICE_IMEI", "");
        // The action code "D" marks this request as a delete.
        GeoFenceActionRequest geoFenceActionRequest = new GeoFenceActionRequest(customerMob, userId,
                "D", geofenceId,tcuId);

        // The observer is bound to the fragment's lifecycle, so results only arrive while the
        // fragment is active.
        geoFenceViewFragment.application.getAppSession().performGeoFenceAction(geoFenceActionRequest).observe(geoFenceViewFragment, new GeofenceResourceObserver(geoFenceViewFragment));
        GeoFenceViewFragment.getAlertDialog(geoFenceViewFragment).dismiss();
    }
}

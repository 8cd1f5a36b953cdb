/*
 * Runs GeoFenceViewFragment's UI steps on a given looper. Message 1 leaves the screen, 2 shows a
 * progress dialog with msg.obj as its text, and 10 shows msg.obj as a toast. Any other code is
 * ignored.
 */
package app.geofence.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class GeofenceMessageHandler extends Handler {
    public final GeoFenceViewFragment geoFenceViewFragment;

    public GeofenceMessageHandler(GeoFenceViewFragment geoFenceViewFragment, Looper looper) {

        super(looper);
        this.geoFenceViewFragment=geoFenceViewFragment;

    }
    @Override
    public void handleMessage(Message msg) {

            // For codes 2 and 10, msg.obj must be a String, or the cast fails.
            switch (msg.what) {
                case 1:
                    // leave this screen
                    geoFenceViewFragment.activity.popScreens(1);

                    break;
                case 2:
                    GeoFenceViewFragment.showProgressDialog(geoFenceViewFragment, (String) msg.obj);
                    break;
                case 10:
                    //Show this error message as a toast
                    Toast.makeText(geoFenceViewFragment.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

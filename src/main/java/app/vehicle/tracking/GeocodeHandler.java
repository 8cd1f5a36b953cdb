/*
 * Turns a LatLng into a one-line address and posts it as message 23 to the tracking fragment's
 * handler. It runs on whatever looper it is built with; GeocodeThread builds it on its own looper,
 * so the blocking geocoder lookup stays off the fragment's main-looper handler.
 */
package app.vehicle.tracking;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodeHandler extends android.os.Handler
{
    public final GeocodeThread thread;

    public GeocodeHandler(GeocodeThread geocodeThread, Looper mainLooper)
    {
        super(mainLooper);
        thread = geocodeThread;
    }

    @Override
    public void handleMessage(Message msg)
    {
        LatLng location = (LatLng) msg.obj;
        // Nothing is posted when the fragment has no activity or the message carries no location.
        if (thread.fragment.getHostActivity() != null && location != null) {

            double gpslatitude = location.latitude;
            double gpslongitude = location.longitude;
            String postalCode = null;
            Geocoder postal = new Geocoder(thread.fragment.getContext(), Locale.getDefault());
            try {

                List<Address> addresses = postal.getFromLocation(gpslatitude, gpslongitude, 1);

                if (addresses != null && addresses.size() > 0) {
                    Address a = addresses.get(0);
                    StringBuilder sb = new StringBuilder();
                    // Joins every address line, then the locality, postal code and country, each
                    // separated by ", ". One line "1 Main St" with Pune, 411001 and India gives "1
                    // Main St, Pune, 411001, India".
                    for (int j = 0; j <= a.getMaxAddressLineIndex(); j++)
                        sb.append(a.getAddressLine(j)).append(", ");
                    sb.append(a.getLocality()).append(", ");
                    sb.append(a.getPostalCode()).append(", ");
                    sb.append(a.getCountryName());
                    postalCode = sb.toString();
                }

            } catch (IOException e) {
                // the finally block reports the address as unknown
                return;
            } finally {

                // One message is posted for each handled location, whether or not the lookup
                // succeeds. An empty lookup result also becomes "Unknown".
                Message message = Message.obtain();
                message.setTarget(thread.fragment.getHandler());
                if (postalCode != null) {
                    message.what = 23;
                    message.obj = postalCode;
                } else {
                    message.what = 23;
                    message.obj = "Unknown";
                }
                message.sendToTarget();
            }

        }
    }
}

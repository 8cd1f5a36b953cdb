/*
 * Runs LocationShareFragment updates on the main looper keyed by message code, and drops every
 * message once the fragment has no activity.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.model.gson_response.SharedTripDetails;

public class TripDetailsHandler extends Handler {
    public final LocationShareFragment fragment;

    public TripDetailsHandler(LocationShareFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }
    public void handleMessage(Message message) {
        if (fragment.getActivity() != null) {
            switch (message.what) {
                // Code 0 refreshes the UI only when liveTripDetails is set.
                case 0:
                    if (fragment.liveTripDetails != null) {
                        fragment.updateUI();
                    }
                    break;

                case 1:
                    // Code 1 expects a SharedTripDetails payload and hands its URL list to the
                    // list adapter setter; any other payload type throws ClassCastException.
                    SharedTripDetails sharedTripDetails = (SharedTripDetails)message.obj;
                    fragment.setSharedLocationListAdapter(sharedTripDetails.getUrlList());
                    break;

                case 2:
                    // Code 2 shows a String payload as a short toast on the fragment's host.
                    Toast.makeText(fragment.host, (String)message.obj, Toast.LENGTH_SHORT).show();
                    break;

                // Codes 3, 4 and 5 ignore the payload; unknown codes do nothing.
                case 3:
                    fragment.invalidate();
                    break;

                case 4:
                    fragment.updateMapCenter();
                    break;

                case 5:
                    fragment.updateLocationAddress();
                    break;
            }
        }

    }
}

/*
 * Turns message codes from the manual-trip observers into UI updates on the given looper. Messages
 * are dropped while the fragment has no activity, so a late reply never touches a detached screen.
 * Codes not listed in the switch are ignored.
 */
package app.alert.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.R;
import com.dalrafen.suzukiconnect.model.gson_response.TripStatus;

import app.dialog.DebugLog;

public class ManualTripHandler extends Handler {

    public final ManualTripFragment fragment;

    public ManualTripHandler(ManualTripFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() != null) {
            switch (msg.what) {
                case 0: //live trip status received
                    ManualTripFragment.hideProgressDialog(fragment);
                    TripStatus tripStatus = (TripStatus) msg.obj;
                    // Only the exact status "started" opens the live-trip dialog with the trip's
                    // start time and id; every other status goes to the not-available path.
                    if (tripStatus.getTripStatus().equals("started")) {
                        ManualTripFragment.showLiveTripDialog(fragment, tripStatus.getTripStartTimestamp(), tripStatus.getTripId());
                    } else {
                        ManualTripFragment.handleTripNotAvailable(fragment);
                    }
                    break;
                case 3: // error message
                    // Code 3 leaves the progress dialog as it is, because the observers that send
                    // this code hide progress themselves first.
                    Toast.makeText(ManualTripFragment.getHostActivity(fragment), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 1: // error communicating with the server
                    // Code 1 is what TripStatusObserver sends when no status data arrives.
                    ManualTripFragment.hideProgressDialog(fragment);
                    Toast.makeText(ManualTripFragment.getHostActivity(fragment),ManualTripFragment.getHostActivity(fragment).getResources().getString(R.string.error_communicating_with_server),Toast.LENGTH_SHORT).show();
                    break;
                case 2: // end trip confirmation
                    DebugLog.logDebug(ManualTripFragment.TAG,"UIHandler : HANDLER_MANUAL_TRIP_END_CONFIRMATION_DIALOG :");
                    ManualTripFragment.hideProgressDialog(fragment);
                    ManualTripFragment.openEndTripConfirmation(fragment);
                    break;
            }
        }
    }

}

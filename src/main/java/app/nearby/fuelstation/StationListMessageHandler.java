/*
 * Handles the outcome of a nearby fuel station lookup on its looper. Code 0 reads the response
 * stored on the fragment, sorts its stations nearest first and shows them through a new adapter
 * whose click listener is the fragment, or shows the empty state when there are none. Any other
 * code hides the list and shows message.obj as an error. Every path first needs the fragment's
 * recycler view and empty-state text.
 */
package app.nearby.fuelstation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import java.util.Collections;
import java.util.List;

public class StationListMessageHandler extends Handler {
    public final NearbyFuelStationFragment fragment;

    public StationListMessageHandler(NearbyFuelStationFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        int what;
        // Returns before anything else, leaving the progress dialog as it is, when either view is
        // null.
        if (NearbyFuelStationFragment.getRecyclerView(fragment) == null || NearbyFuelStationFragment.getNoFuelStationText(fragment) == null) {
            return;
        }
        what = message.what;
        String errorMsg;
        if (what == 0) {
            List<NearByResultSet> stations = NearbyFuelStationFragment.getNearByParkingResponse(fragment).getResultSetArray();
            if (stations == null || stations.size() < 1) {
                NearbyFuelStationFragment.updateListVisibility(fragment, false);
            } else {
                // Sorts the response's own list in place, so the stored response stays sorted too.
                Collections.sort(stations, new DistanceComparator(this));
                NearbyFuelStationFragment.updateListVisibility(fragment, true);
                NearbyStationAdapter adapter = new NearbyStationAdapter(NearbyFuelStationFragment.getBaseActivity(fragment), stations);
                adapter.listener = fragment;
                NearbyFuelStationFragment.getRecyclerView(fragment).setAdapter(adapter);
            }

            // On success the progress dialog is dismissed after the list or empty state is set.
            NearbyFuelStationFragment.dismissProgressDialog(fragment);
            return;
        }
        // -1 and every other code are handled the same way.
        if (what == -1) {
            NearbyFuelStationFragment.dismissProgressDialog(fragment);
            NearbyFuelStationFragment.updateListVisibility(fragment, false);
            errorMsg = (String) message.obj;
            NearbyFuelStationFragment.showErrorDialog(fragment, errorMsg);
            return;
        }
        NearbyFuelStationFragment.dismissProgressDialog(fragment);
        NearbyFuelStationFragment.updateListVisibility(fragment, false);
        errorMsg = (String) message.obj;
        NearbyFuelStationFragment.showErrorDialog(fragment, errorMsg);
    }
}

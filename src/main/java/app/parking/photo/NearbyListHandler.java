/*
 * Renders the result of the nearby-parking fetch on the list fragment's views. Code 0 reads the
 * response stored on the fragment, sorts its results nearest first and binds them through a new
 * adapter whose click listener is the fragment. Any other code shows the no-result state and an
 * error dialog whose text is the message's obj. The progress dialog is hidden in every branch that
 * gets past the view check.
 */
package app.parking.photo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrafen.suzukiconnect.parser.network_beans.NearByResultSet;

import java.util.ArrayList;
import java.util.Collections;

public class NearbyListHandler extends Handler {
    public final NearbyParkingListFragment parent;

    public NearbyListHandler(NearbyParkingListFragment parent, Looper mainLooper) {
        super(mainLooper);
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        // onDestroyView nulls recyclerView, so a message queued before the view was torn down
        // stops here instead of touching views that no longer exist.
        if (NearbyParkingListFragment.getNoResultText(parent) == null ||
                NearbyParkingListFragment.getRecyclerView(parent) == null) {
            // Parent Fragment was destroyed.
            return;
        }
        if (inputMessage.what == 0) { // Success
            ArrayList<NearByResultSet> item = NearbyParkingListFragment.getResult(parent).getResultSetArray();

            // A null or empty result set is shown as no parking found.
            if (item == null || item.size() < 1) {
                NearbyParkingListFragment.setResultVisible(parent, false);
            } else {
                Collections.sort(item, new DistanceComparator(this));
                NearbyParkingListFragment.setResultVisible(parent, true);
                //Result is available
                NearbyParkingAdapter adapter = new NearbyParkingAdapter(NearbyParkingListFragment.getParentActivity(parent), item);
                adapter.listener = parent;
                NearbyParkingListFragment.getRecyclerView(parent).setAdapter(adapter);
            }
            NearbyParkingListFragment.hideProgressDialog(parent);
        } else if (inputMessage.what == -1) {
            NearbyParkingListFragment.hideProgressDialog(parent);
            NearbyParkingListFragment.setResultVisible(parent, false);
            NearbyParkingListFragment.showErrorDialog(parent, (String) inputMessage.obj);
        } else {
            NearbyParkingListFragment.hideProgressDialog(parent);
            NearbyParkingListFragment.setResultVisible(parent, false);
            NearbyParkingListFragment.showErrorDialog(parent, (String) inputMessage.obj);
        }
    }
}

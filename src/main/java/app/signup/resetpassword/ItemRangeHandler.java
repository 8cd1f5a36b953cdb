package app.signup.resetpassword;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

/**
 * Message handling for UI inserts
 */
public class ItemRangeHandler
    extends Handler
{

    public final VehicleListDialog owner;

    public ItemRangeHandler(VehicleListDialog host, final Looper looper) {
        super(looper);
        this.owner = host;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 101 is handled; all others are ignored.
        if (msg.what == 101) {

            // Nothing is notified when the vehicle list is null or empty. Otherwise the range
            // starts at position 0 and covers the whole list.
            if (VehicleListDialog.getVehicles(owner) != null &&
                VehicleListDialog.getVehicles(owner).size() >0 ) {
                final RecyclerView.a_2 adapter = VehicleListDialog.getAdapter(owner);
                final int size = VehicleListDialog.getVehicles(owner).size();
                // notify the adapter's observers about the item range
                adapter.a.a(0, size);
            }
        }
    }
}

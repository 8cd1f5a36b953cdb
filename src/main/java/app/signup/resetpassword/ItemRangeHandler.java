/*
 * On message 101, tells the owner's adapter that every row of its vehicles list has changed, so
 * the rows are rebound on the given looper.
 */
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
        if (msg.what == 101) {

            // A null or empty list skips the notify call; for 5 vehicles the range is positions 0
            // through 4.
            if (owner.vehicles != null &&
                owner.vehicles.size() >0 ) {
                final RecyclerView.Adapter adapter = owner.adapter;
                final int size = owner.vehicles.size();
                // notify the adapter's observers about the item range
                adapter.notifyItemRangeChanged(0, size);
            }
        }
    }
}

/*
 * Per-row click handler that passes the clicked view and the station at its bound position to the
 * adapter's listener, if one is set.
 */
package app.nearby.fuelstation;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final NearbyStationAdapter adapter;
    public final int position;

    public ItemClickListener(NearbyStationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, adapter.stations.get(position));
        }
    }
}

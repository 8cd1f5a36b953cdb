/*
 * Forwards a click to the host's listener along with the host's item at the bound position;
 * nothing happens when no listener is set.
 */
package app.parking.photo;

import android.view.View;

public class PhotoItemClickListener implements View.OnClickListener {
    public final int position;
    public final NearbyParkingAdapter host;

    public PhotoItemClickListener(NearbyParkingAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            host.listener.onItemClick(v, host.items.get(position));
        }
    }
}

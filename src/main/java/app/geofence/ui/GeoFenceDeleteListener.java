/*
 * Click handler for one row's delete icon: it forwards that row's geofence id to the adapter's
 * OnDeleteListener, which is fetched from the adapter at click time rather than held here.
 */
package app.geofence.ui;

import android.view.View;

import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;

public class GeoFenceDeleteListener implements View.OnClickListener {

    public final GetGeoFenceResponse response;
    public final GeoFenceAdapter adapter;

    public GeoFenceDeleteListener(GeoFenceAdapter adapter, GetGeoFenceResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        GeoFenceAdapter.getDeleteListener(adapter).onDelete(response.getGeoFenceId());
    }
}

/*
 * Click handler for a row's enable switch. When the click arrives the switch already shows its new
 * state, so it reports "Y" or "N" for the row's geofence id to the adapter's callback and stores
 * the same flag on the response, keeping the row right when the adapter rebinds it.
 */
package app.geofence.ui;

import android.view.View;

import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;

public class GeoFenceSwitchListener implements View.OnClickListener {

    public final GetGeoFenceResponse response;
    public final GeoFenceAdapter.ViewHolder holder;
    public final GeoFenceAdapter adapter;

    public GeoFenceSwitchListener(GeoFenceAdapter adapter, GeoFenceAdapter.ViewHolder holder, GetGeoFenceResponse response) {

        this.adapter = adapter;
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void onClick(View v) {

        if (holder.enableSwitch.isChecked()) {
            GeoFenceAdapter.getRepository(adapter).onValueChanged("Y", response.getGeoFenceId());
            response.setActive("Y");
        } else {
            GeoFenceAdapter.getRepository(adapter).onValueChanged("N", response.getGeoFenceId());
            response.setActive("N");
        }
    }
}

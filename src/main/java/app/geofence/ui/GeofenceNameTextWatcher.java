package app.geofence.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Compares the edit screen's name field with the stored label to enable the update button.
 */
public class GeofenceNameTextWatcher implements TextWatcher {

    public final GeofenceFragment fragment;

    public GeofenceNameTextWatcher(GeofenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.updateCreateButton(fragment.geoFenceResponse.getGeoFenceLabel(), editable.toString(), false, true, false);
    }
}

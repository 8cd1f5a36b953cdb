package app.geofence.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any name typed on the create screen counts as a change against an empty baseline.
 */
public class GeofenceNameWatcher implements TextWatcher {

    public final CreateGeoFenceFragment owner;

    public GeofenceNameWatcher(CreateGeoFenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CreateGeoFenceFragment.invokeUpdateCreateButtonState(owner, "", editable.toString());
    }
}

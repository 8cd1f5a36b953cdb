// Compile-only stand-in for the maps SDK's positioning service API: LocationError (only what the SDK's own files in the tree call).
package sdk.positioning.services.status;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationError implements Parcelable {
    public static final Parcelable.Creator<LocationError> CREATOR = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

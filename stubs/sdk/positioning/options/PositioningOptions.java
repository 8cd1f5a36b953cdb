// Compile-only stand-in for the maps SDK's positioning service API: PositioningOptions (only what the SDK's own files in the tree call).
package sdk.positioning.options;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PositioningOptions implements Parcelable {
    public static final Parcelable.Creator<PositioningOptions> CREATOR = null;
    public boolean persistent;

    public void setMaxLocationAge(long age) {
    }

    public void setUpdateInterval(long interval) {
    }

    public void setSourceMask(int mask) {
    }

    public void setFeatureMask(int mask) {
    }

    public void setMinDisplacement(float displacement) {
    }

    public Bundle toBundle() {
        return null;
    }

    public boolean isSameAs(PositioningOptions other) {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

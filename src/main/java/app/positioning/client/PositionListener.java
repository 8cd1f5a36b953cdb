/*
 * Binder-side receiver for the position listener interface. The Stub decodes incoming transactions
 * 1, 2 and 3 into a location update, a request failure or an options change. It forwards each one
 * to the ManualTripCallback held by its PositionListenerBinder subclass.
 */
package app.positioning.client;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sdk.positioning.options.PositioningOptions;
import sdk.positioning.services.status.LocationError;

public interface PositionListener extends IInterface {

    /**
     * The constructor registers this object under the interface descriptor, so a
     * queryLocalInterface call with that string in the same process returns it directly.
     */
    public static abstract class Stub extends Binder implements PositionListener {
        public Stub() {
            attachInterface(this, "com.here.services.location.internal.PositionListener");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            LocationError error;
            Location location;
            PositioningOptions currentOptions;
            PositioningOptions activeOptions = null;
            // Each case first checks the caller's interface token. It then reads an int flag
            // before every parcelable: nonzero means an object follows, and zero means null with
            // nothing more read.
            switch (code) {
                case 1:
                    data.enforceInterface("com.here.services.location.internal.PositionListener");
                    if (data.readInt() != 0) {
                        location = Location.CREATOR.createFromParcel(data);
                    } else {
                        location = null;
                    }
                    ((PositionListenerBinder) this).owner.onLocationChanged(location);
                    return true;
                case 2:
                    data.enforceInterface("com.here.services.location.internal.PositionListener");
                    if (data.readInt() != 0) {
                        error = LocationError.CREATOR.createFromParcel(data);
                    } else {
                        error = null;
                    }
                    ((PositionListenerBinder) this).owner.onLocationRequestFailed(error);
                    return true;
                // Two flag-and-object pairs are read in order, current options first and then
                // active options; with flags 1 and 0 the owner gets a current options object and a
                // null active one.
                case 3:
                    data.enforceInterface("com.here.services.location.internal.PositionListener");
                    if (data.readInt() != 0) {
                        currentOptions = PositioningOptions.CREATOR.createFromParcel(data);
                    } else {
                        currentOptions = null;
                    }
                    if (data.readInt() != 0) {
                        activeOptions = PositioningOptions.CREATOR.createFromParcel(data);
                    }
                    ((PositionListenerBinder) this).owner.onOptionsChanged(currentOptions, activeOptions);
                    return true;
                // The framework's interface query is answered with the descriptor string.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.here.services.location.internal.PositionListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

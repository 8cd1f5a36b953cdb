/*
 * Client side of a Binder interface to the positioning service. asInterface returns a local
 * implementation when the binder lives in the same process, and otherwise wraps it in a Proxy.
 * Each Proxy method writes the interface token and its arguments into a Parcel, calls transact
 * with a fixed code and reads the reply. When transact reports the code as unhandled and a default
 * implementation has been set, the method repeats the call on that implementation instead.
 */
package app.positioning.client;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PositioningClient extends IInterface {

    public static abstract class Stub extends Binder implements PositioningClient {

        /**
         * A null binder yields null rather than a Proxy around nothing, and a local object is
         * returned only if it really is a PositioningClient.
         */
        public static PositioningClient asInterface(IBinder object) {
            if (object == null) {
                return null;
            }
            IInterface iface = object.queryLocalInterface("com.here.services.location.internal.IPositioningClient");
            if (iface != null && iface instanceof PositioningClient) {
                return (PositioningClient) iface;
            }
            return new Proxy(object);
        }

        public static PositioningClient getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        // The interface declares no methods, so a default implementation is called through Proxy.
        static class Proxy implements PositioningClient {
            /**
             * Fallback used when the remote side does not handle a transaction code. It stays null
             * until set, and because every method casts it to Proxy it must be a Proxy instance.
             */
            public static PositioningClient sDefaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction 7. The reply carries an int flag and, only if that flag is nonzero, a
             * Location; a zero flag gives null.
             */
            public Location getLastLocation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
                    if (!this.remote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getLastLocation();
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the result is read.
                    reply.readException();
                    Location location = reply.readInt() != 0 ? Location.CREATOR.createFromParcel(reply) : null;
                    return location;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 2. The bundle is sent as a presence flag plus its contents, then the
             * listener as a strong binder, or null if there is no listener. The reply int maps to
             * a boolean: 0 gives false, and any other value, for example 5, gives true.
             */
            public boolean requestUpdates(Bundle bundle, PositionListener listener) throws RemoteException {
                boolean _result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    IBinder iBinder = listener != null ? listener.asBinder() : null;
                    data.writeStrongBinder(iBinder);
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).requestUpdates(bundle, listener);
                    }
                    reply.readException();
                    if (reply.readInt() == 0) {
                        _result = false;
                    }
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 6 goes with flag 1, so transact returns without waiting for the service
             * to handle the removal, and no exception from the service can surface here.
             */
            public void removeUpdates(PositionListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
                    IBinder iBinder = listener != null ? listener.asBinder() : null;
                    data.writeStrongBinder(iBinder);
                    // one-way call, no reply parcel
                    if (!this.remote.transact(6, data, null, 1) && Stub.getDefaultImpl() != null) {
                        ((Proxy) Stub.getDefaultImpl()).removeUpdates(listener);
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * Transaction 11; the single int read from the reply is returned unchanged.
             */
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
                    if (!this.remote.transact(11, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getStatus();
                    }
                    reply.readException();
                    int _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 9. The provider name is written as a string and the flag as 1 for true
             * or 0 for false; nothing is read back except a possible remote exception.
             */
            public void setProviderEnabled(String provider, boolean enabled) throws RemoteException {
                int i = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
                    data.writeString(provider);
                    if (enabled) {
                        i = 1;
                    }
                    data.writeInt(i);
                    if (!this.remote.transact(9, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        ((Proxy) Stub.getDefaultImpl()).setProviderEnabled(provider, enabled);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Minimal Binder client for a service that returns an OAID string. IdentifierIdClient sends
 * transaction FIRST_CALL_TRANSACTION carrying only the interface token, then reads one string from
 * the reply.
 */
package com.ab.ads.deviceutils.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the vendor's device-id service, with the client that reads the OAID.
 */
public interface SamsungIDInterface extends IInterface {

    String getOaid() throws RemoteException;

    class IdentifierIdClient implements SamsungIDInterface {
        private static final String DESCRIPTOR = "com.ab.ads.deviceutils.aidl.SamsungIDInterface";
        private final IBinder mRemote;

        public IdentifierIdClient(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        @Override
        public String getOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // Unlike the Oppo proxy, nothing is caught here: an exception from transact or
                // readException reaches the caller.
                mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // The parcels are recycled even when the call throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}

/*
 * Client side of a Binder interface with one call, getId, which takes package name, signature and
 * type strings and returns a string. Stub.asInterface wraps a raw IBinder: it returns null for a
 * null binder, returns the local object only when it is a Proxy, and otherwise builds a Proxy. The
 * Proxy marshals the three strings into a parcel, sends transaction FIRST_CALL_TRANSACTION and
 * reads one string back, turning any failure into null.
 */
package com.ab.ads.deviceutils.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the vendor's open-id service, written the way the aidl tool writes one.
 */
public interface OppoIDInterface extends IInterface {

    String getId(String pkgName, String sign, String type) throws RemoteException;

    abstract class Stub extends Binder implements OppoIDInterface {
        static final String DESCRIPTOR = "com.ab.ads.deviceutils.aidl.OppoIDInterface";
        /**
         * The service dispatches on this code, so it has to match the code the service side uses
         * for getId.
         */
        static final int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION;

        public static OppoIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Proxy) {
                return (OppoIDInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements OppoIDInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Null when the service does not answer.
             */
            @Override
            public String getId(String pkgName, String sign, String type) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first so the receiving side can check the
                    // descriptor before it reads the three strings, which it reads in this same
                    // order.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeString(sign);
                    data.writeString(type);
                    mRemote.transact(TRANSACTION_getId, data, reply, 0);
                    // readException rethrows an exception that the service wrote into the reply;
                    // like a failed transact, it ends in the catch below and the result is null.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    return null;
                } finally {
                    // Both parcels go back to the pool on every path, including the null return.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

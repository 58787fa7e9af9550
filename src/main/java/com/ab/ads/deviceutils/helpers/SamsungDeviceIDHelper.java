/*
 * Reads the OAID from Samsung's device ID service by binding to it and waiting for its binder on a
 * one-slot blocking queue. getSumsungID blocks the calling thread until onServiceConnected puts
 * the binder, then wraps it in an IdentifierIdClient and passes the OAID to the updater. It
 * unbinds in every case once the bind has succeeded.
 */
package com.ab.ads.deviceutils.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ab.ads.deviceutils.aidl.SamsungIDInterface;
import com.bellalor.commonlib.utils.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class SamsungDeviceIDHelper {
    private Context mContext;

    public SamsungDeviceIDHelper(Context context) {
        this.mContext = context;
    }

    public void getSumsungID(ABDevicesIDsHelper.AppIdsUpdater appIdsUpdater) {
        try {
            // A missing service package is only logged; the method still goes on to attempt the
            // bind.
            mContext.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
        } catch (Exception e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        String oaid;
        if (mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks until the service hands over its binder
                IBinder iBinder = linkedBlockingQueue.take();
                SamsungIDInterface.IdentifierIdClient identifierIdClient = new SamsungIDInterface.IdentifierIdClient(iBinder);
                oaid = identifierIdClient.getOaid();
                if (appIdsUpdater != null) {
                    appIdsUpdater.OnIdsAvalid(oaid);
                }
            } catch (Exception e) {
                LogUtils.w("ABSdk", e.getMessage(), true);
            } finally {
                mContext.unbindService(serviceConnection);
            }
        }
    }

    /**
     * Capacity one holds the single binder handed from the connection callback to the waiting
     * take().
     */
    public final LinkedBlockingQueue<IBinder> linkedBlockingQueue = new LinkedBlockingQueue<>(1);
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            try {
                linkedBlockingQueue.put(iBinder);
            } catch (Exception e) {
                LogUtils.w("ABSdk", e.getMessage(), true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}

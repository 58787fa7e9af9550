package com.bellalor.devicesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ab.ads.deviceutils.helpers.ABDevicesIDsHelper;
import com.bellalor.devicesdk.helpers.interfaces.GetOAIDListener;

/**
 * Reads the device's advertising id (OAID) from the vendor's id service, off the main thread,
 * since the vendor helpers block while they wait for the service.
 */
public class ABDeviceSDK {

    private static final ABDeviceSDK INSTANCE = new ABDeviceSDK();
    private Context mContext;

    public static ABDeviceSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * The listener hears the OAID (or null) once, on the main thread. Before init it hears null.
     */
    public void getOAIDAsync(final GetOAIDListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (mContext == null) {
            deliver(main, listener, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ABDevicesIDsHelper(mContext).getOAID(new ABDevicesIDsHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String ids) {
                        deliver(main, listener, ids);
                    }
                });
            }
        }, "ab-oaid").start();
    }

    private void deliver(Handler main, final GetOAIDListener listener, final String oaid) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onOAIDCallback(oaid);
            }
        });
    }
}

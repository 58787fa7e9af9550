package com.brarolix.ble.activity;

import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.brarolix.ble.view.JMessageNotice;

import java.util.UUID;

public class EVCCBleLock extends EVCCBleHandler {

    private static EVCCBleLock evccBleLock;

    private EVCCBleLock(Context context) {
        this.context = context;
        // So that a failure before the lock write is reported as a lock.
        this.commandSence = 2;
    }

    /**
     * Later calls return the same instance, which then holds the context passed last.
     */
    public static EVCCBleLock getInstance(Context context) {
        synchronized (EVCCBleLock.class) {
            if (evccBleLock == null) {
                evccBleLock = new EVCCBleLock(context);
            }
            evccBleLock.context = context;
        }
        return evccBleLock;
    }

    @Override
    protected void onConnectSucceed() {
        doLock();
    }

    @Override
    protected void operation(boolean success, int scene, String code, String desc) {
        // Only scene 2 (lock) reports a result to the controller; any other scene still ends the
        // handle.
        if (scene == 2) {
            if (success) {
                bleController.controllerResult(4, 2, null, "", commandSence);
            } else {
                bleController.controllerResult(4, 1, code, desc, commandSence);
            }
        }
        finishHandle();
    }

    //落锁
    private void doLock() {
        new JMessageNotice(context, "落锁中").show();
        commandSence = 2;
        try {
            byte[] command = aes.getLockCommand();
            mClient.write(mac, serviceUUID, UUID.fromString(wCharacter), command, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    readResponse();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "evcc lock Exception = " + e.toString());
            operation(false, 2, "1003", "蓝牙命令执行失败");
        }
    }
}

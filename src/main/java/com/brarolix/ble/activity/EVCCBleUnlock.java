/*
 * Singleton that unlocks once the inherited connection step succeeds. doUnlock() shows a notice,
 * sets the scene to 1, writes the AES unlock command to the write characteristic and then reads
 * the reply. operation() reports scene-1 outcomes to the controller with 4 as the first argument:
 * 2 on success, or 1 with the given code and text otherwise. It then always finishes the handle.
 */
package com.brarolix.ble.activity;

import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.brarolix.ble.view.JMessageNotice;

import java.util.UUID;

public class EVCCBleUnlock extends EVCCBleHandler {

    private static EVCCBleUnlock evccBleUnlock;

    private EVCCBleUnlock(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the same instance, which then holds the context passed last.
     */
    public static EVCCBleUnlock getInstance(Context context) {
        synchronized (EVCCBleUnlock.class) {
            if (evccBleUnlock == null) {
                evccBleUnlock = new EVCCBleUnlock(context);
            }
            evccBleUnlock.context = context;
        }
        return evccBleUnlock;
    }

    @Override
    protected void onConnectSucceed() {
        doUnlock();
    }

    @Override
    protected void operation(boolean success, int scene, String code, String desc) {
        // Other scenes send no controller result, but finishHandle still runs.
        if (scene == 1) {
            if (success) {
                bleController.controllerResult(4,2, null,"", commandSence);
            } else {
                bleController.controllerResult(4,1, code,desc, commandSence);
            }
        }
        finishHandle();
    }

    //解锁
    private void doUnlock() {
        new JMessageNotice(context,"解锁中").show();
        commandSence = 1;
        try {
            byte[] command = aes.getUnLockCommand();
            mClient.write(mac, serviceUUID, UUID.fromString(wCharacter),command , new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    Log.e("lfch","evcc unlock onResponse code = " + code);
                    // The write code is only logged; the reply is read whatever the code is.
                    readResponse();
                }
            });
        }  catch (Exception e) {
            // An exception while building or writing the command is only logged and sends no
            // controller result.
            Log.e("lfch","evcc unlock onResponse Exception = " + e.toString());
            e.printStackTrace();
        }
    }

}

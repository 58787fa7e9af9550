/*
 * Singleton subclass that locks. Once connected, it shows a notice, sets the scene to 2, writes
 * the AES lock command and reads one reply through readResponse, whose byte 14 reaches
 * operation(). operation() reports only scene 2 to the controller with 512 as the first argument,
 * 2 on success or 1 with the given code and text otherwise, and then always finishes the handle.
 */
package com.brarolix.ble.activity;

import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.brarolix.ble.util.HexStringUtil;
import com.brarolix.ble.view.JMessageNotice;

import java.util.UUID;

public class SuCanBleLock extends SuCanBleHandler {

    private static SuCanBleLock sucanBleLock;

    private SuCanBleLock(Context context){
        this.context = context;
    }

    /**
     * Later calls return the same instance, which then holds the context passed last.
     */
    public static SuCanBleLock getInstance(Context context) {
        synchronized (SuCanBleLock.class) {
            if (sucanBleLock == null) {
                sucanBleLock = new SuCanBleLock(context);
            }
            sucanBleLock.context = context;
        }
        return sucanBleLock;
    }

    @Override
    protected void onConnectSucceed() {
        doLock();
    }

    @Override
    protected void operation(boolean success,int scene, String code, String desc) {
        // Scene-1 outcomes send no controller result here but still finish the handle.
        if (scene == 2){
            if (success){
                bleController.controllerResult(512,2, null ,"", commandScene);
            }else {
                bleController.controllerResult(512,1, code,desc, commandScene);
            }
        }
        finishHandle();
    }

    //落锁
    private void doLock() {
        new JMessageNotice(context,"落锁中").show();
        // Set before the write so that readResponse takes the single-read lock path.
        commandScene = 2;
        try {
            // This local hides the inherited command field, which stays unchanged.
            byte[] command = aes.getLockCommand();
            Log.d(TAG, "第一次落锁写入");
            Log.d(TAG, HexStringUtil.getInstance().toHexString(command));
            mClient.write(mac, serviceUUID, UUID.fromString(wCharacter), command, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    // The write code is ignored; the reply is read either way.
                    readResponse();
                }
            });
        }  catch (Exception e) {
            // An exception here is only printed and sends no controller result.
            e.printStackTrace();
        }
    }

}

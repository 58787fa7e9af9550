/*
 * Runs the lock's unlock exchange over Bluetooth LE as one shared instance built on
 * SuCanBleHandler. Once the connection succeeds, it shows a notice and writes an AES-encrypted
 * unlock command built by aes, then has the base class read the reply. The reply arrives through
 * operation, which reports success or failure for scene 1 to bleController with code 512 and then
 * calls finishHandle. commandScene is set to 1 before the write and is passed back with the
 * result.
 */
package com.brarolix.ble.activity;

import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.brarolix.ble.util.HexStringUtil;
import com.brarolix.ble.view.JMessageNotice;

import java.util.UUID;

public class SuCanBleUnlock extends SuCanBleHandler{

    private static SuCanBleUnlock sucanBleLock ;

    private SuCanBleUnlock(Context context) {
        this.context = context;
    }

    /**
     * Creation is guarded by the class lock, and each call replaces the stored context with the
     * caller's, so notices use the most recent caller's context.
     */
    public static SuCanBleUnlock getInstance(Context context){
        synchronized (SuCanBleUnlock.class) {
            if(sucanBleLock == null) {
                sucanBleLock = new SuCanBleUnlock(context);
            }
            sucanBleLock.context = context;
        }
        return sucanBleLock;
    }

    @Override
    protected void onConnectSucceed() {
        doUnlock();
    }

    @Override
    protected void operation(final boolean connectStatus,final int scene,final String errorCode,final String errorMessage) {
        switch (scene){
            case 1://解锁应答
                if(connectStatus == true){
                    bleController.controllerResult(512,
                            2,null,
                            "",commandScene);
                }else{
                    bleController.controllerResult(512,
                            1,errorCode,
                            errorMessage,commandScene);
                }
        }
        finishHandle();
    }


    private void doUnlock(){
        new JMessageNotice(context,"解锁中").show();
        commandScene = 1;
        try {
            // getUnLockCommand needs aes to hold a secret key of at least 16 bytes; any exception
            // here is only printed, so nothing is written and no result is reported.
            byte[] command = aes.getUnLockCommand();
            Log.d(TAG,"第一次解锁写入");
            Log.d(TAG, HexStringUtil.getInstance().toHexString(command));
            mClient.write(mac, serviceUUID,
                    UUID.fromString(wCharacter), command, new BleWriteResponse() {
                        // The write response code is not checked; readResponse is called for every
                        // code.
                        @Override
                        public void onResponse(int code) {
                            readResponse();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

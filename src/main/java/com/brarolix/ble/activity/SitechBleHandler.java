/*
 * Singleton that locks and unlocks a car door through the Sitech BLE manager and maps the
 * manager's callbacks to controller results with 128 as the first argument. init() must run first
 * to store the controller and register the listener for the current activity. handleBleLock and
 * handleBleUnLock then set the type, 2 for lock and 1 for unlock, and send the base64 message for
 * the VIN. Every result carries that type as its last argument. Success, the mapped failures and
 * the terminal status codes 6202 and 6207 end in finish(), which marks the static flag released
 * and releases the manager.
 */
package com.brarolix.ble.activity;

import android.app.Activity;
import android.util.Log;

import com.brarolix.ble.view.IBleController;
import com.brarolix.ble.view.JMessageNotice;
import com.zalvolio.sitechblelibrary.bean.SitechBleMsg;
import com.zalvolio.sitechblelibrary.ble.SitechBleListener;
import com.zalvolio.sitechblelibrary.ble.SitechBleManager;

/**
 * 描述：Sitech 蓝牙开关锁操作
 *
 */
public class SitechBleHandler {

    /**
     * Starts true. It is false from a handle call until finish() runs.
     */
    public static boolean bleResourceReleased = true;

    private static SitechBleHandler sitechBleHandler;
    private IBleController bleController;

    private Activity context;
    private int type;

    private SitechBleHandler(Activity context) {
        this.context = context;
    }

    /**
     * Later calls return the same instance, which then holds the activity passed last.
     */
    public static SitechBleHandler getInstance(Activity activity) {
        synchronized (SitechBleHandler.class) {
            if (sitechBleHandler == null) {
                sitechBleHandler = new SitechBleHandler(activity);
            }
            sitechBleHandler.context = activity;
        }
        return sitechBleHandler;
    }

    /**
     * The listener callbacks use the controller stored here. The type set here is overwritten by
     * each handle call.
     */
    public SitechBleHandler init(int type, IBleController controller) {
        this.bleController = controller;
        this.type = type;
        initSitechBleListener();
        return this;
    }

    public void handleBleLock(String vin, String msgBase64) {
        this.type = 2;
        bleResourceReleased = false;
        SitechBleManager.getInstance(context).carDoorCmd(vin, msgBase64);
    }

    public void handleBleUnLock(String vin, String msgBase64, String ownerId) {
        this.type = 1;
        bleResourceReleased = false;
        // The unlock path also passes ownerId to the manager.
        SitechBleManager.getInstance(context).carDoorCmd(vin, msgBase64, ownerId);
    }

    protected void initSitechBleListener() {
        SitechBleManager.getInstance(context).setSitechBleListener(new SitechBleListener() {
            //指令执行成功
            @Override
            public void onSuccess(SitechBleMsg sitechBleMsg) {
                bleController.controllerResult(128,2,null,"", type);
                finish();
            }

            //蓝牙配对或指令执行失败
            @Override
            public void onFail(SitechBleMsg sitechBleMsg) {
                // Failure codes map to controller codes: 6104 gives 2000, 6102 or 6013 give 2001,
                // and 6100 or 6101 give 2004. Any other code sends no result but still releases
                // the manager.
                if(sitechBleMsg.code == 6104){
                    bleController.controllerResult(128,1,"2000","蓝牙配对失败", type);
                }else if((sitechBleMsg.code == 6102)||(sitechBleMsg.code == 6013)){
                    bleController.controllerResult(128,1,"2001","蓝牙配对失败", type);
                }else if((sitechBleMsg.code == 6101)||(sitechBleMsg.code == 6100)){
                    bleController.controllerResult(128,1,"2004","蓝牙命令执行失败", type);
                }
                finish();
            }

            //蓝牙调用中的动作
            @Override
            public void onBleStatus(SitechBleMsg sitechBleMsg) {
                //6200:正在查找蓝牙
                if(sitechBleMsg.code == 6200){
                    // Status 6200 only shows this notice and does not end the command.
                    new JMessageNotice(context,"正在查找蓝牙设备").show();
                    //6202:未发现车辆蓝牙
                }else if(6202 == sitechBleMsg.code){
                    // Statuses 6202 and 6207 are terminal: each reports its code, 2002 or 2006,
                    // and releases the manager. Any other status code is ignored.
                    bleController.controllerResult(128,1,"2002","未发现车辆蓝牙", type);
                    finish();
                }else if(6207 == sitechBleMsg.code){
                    bleController.controllerResult(128,1,"2006","蓝牙配对失败", type);
                    finish();
                }
            }
        });
    }

    private void finish() {
        try{
            // The flag is set before release() is called, so it reads released even if release()
            // throws; any exception is only logged.
            bleResourceReleased = true;
            SitechBleManager.getInstance(context).release();
        }catch (Exception e){
            Log.e("sitech ble error",e.getMessage());
        }
    }
}

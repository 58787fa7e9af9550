/*
 * Base class for one SuCan BLE lock or unlock exchange, reporting through the controller with 512
 * as the first argument. handle() checks the name and hex key, builds a fresh client and AES, and
 * either reuses a still-connected saved MAC or scans for a device whose scan record contains the
 * name's hex. Before handle(), a subclass must set context. After connecting, it requires the
 * 00005801 service and calls the subclass's onConnectSucceed(), which writes a command and calls
 * readResponse(). For unlock (scene 1), the first reply seeds a second write whose reply is polled
 * by readUnLockResponse(). mac and serviceUUID are static and outlive each call.
 */
package com.brarolix.ble.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.brarolix.ble.util.AES;
import com.brarolix.ble.util.HexStringUtil;
import com.brarolix.ble.view.IBleController;
import com.brarolix.ble.view.JMessageNotice;

import java.util.UUID;

/**
 * 描述：SuCan 蓝牙操作
 *
 */
public abstract class SuCanBleHandler {

    protected BluetoothClient mClient;             //蓝牙客户端
    protected IBleController bleController;
    private boolean isFoundDevice;                 //是否找到了设备
    private boolean isConnectDevice;               //是否连接了设备
    protected AES aes;
    protected byte[] command;     //写入数据
    /**
     * Counts failed reads in readResponse before the disconnect error.
     */
    private int readTime;
    /**
     * Set only after repeated failed reads, just before disconnecting. While it is set and the MAC
     * still reports connected, handle() fails with 1002 instead of reusing the link; otherwise
     * handle() clears it.
     */
    private boolean disConnecting;

    /**
     * Write and read characteristics for commands and replies, both under the service found at
     * connect.
     */
    protected String wCharacter = "00005a01-0000-1000-8000-00805f9b34fb";
    protected String rCharacter = "00005a02-0000-1000-8000-00805f9b34fb";

    /**
     * Static, so the MAC and service UUID of the last connected device are shared by all instances
     * and kept between calls; handle() reuses them while the MAC stays connected.
     */
    protected static String mac;
    protected static UUID serviceUUID;     //gatt服务uuid
    protected UUID wCharacterUUID;         //写入特征 uuid

    /**
     * Hex text looked for in the scan record; the device name is searched for only in the text
     * after its first occurrence.
     */
    private final String manufacturer = "FF";   //厂商id

    protected String TAG = "SuCanBle";

    protected Context context;
    /**
     * Scene 1 takes the two-step unlock path in readResponse, and scene 2 takes the single-read
     * path. It starts at 1, and subclasses set it before writing.
     */
    protected int commandScene = 1;


    private final BluetoothBondListener mBluetoothBondListener = new BluetoothBondListener() {
        @Override
        public void onBondStateChanged(String mac, int bondState) {
            Log.d(TAG, "bondState===" + bondState);
        }
    };


    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {

            // The listener only logs these statuses; it changes no state and never ends the
            // handle.
            if (status == 16) {
                Log.d(TAG, "onConnectStatusChanged===已经连接==" + status);
            } else if (status == 32) {
                Log.d(TAG, "onConnectStatusChanged===已经断开连接==" + status);
            }

        }
    };

    public SuCanBleHandler() {
    }


    //需外部传递服务端返回的蓝牙名字和读写秘钥
    public void handle(String blueToothName, String secretKey, IBleController bleController) {
        this.bleController = bleController;
        // A missing name or key ends at once with 1000. On a first call mClient is still null, so
        // finishHandle returns without doing anything.
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(blueToothName)) {
            bleController.controllerResult(512,1,"1000","蓝牙配对失败", commandScene);
            finishHandle();
            return;
        }
        // A new client and AES are built on every call. The key arrives as hex text and is turned
        // into bytes for the AES.
        mClient = new BluetoothClient(context);
        aes = new AES();
        aes.setSecretKey(HexStringUtil.getInstance().toByteArray(secretKey));
        registerListener();
        Log.d(TAG, mClient.getConnectStatus(mac) == 2 ? "已连接。。。" : "未连接。。。");
        // After a read-failure disconnect, a MAC that still reports connected is refused with 1002
        // rather than reused.
        if (disConnecting && mClient.getConnectStatus(mac) == 2) {
            bleController.controllerResult(512,1,"1002","蓝牙配对失败", commandScene);
            finishHandle();
            return;
        }
        disConnecting = false;
        readTime = 0;
        // Example: an earlier call left mac set and the link still at status 2, so no scan runs
        // and the subclass writes its command at once. Otherwise, including a first call with mac
        // null, a scan starts.
        if (!TextUtils.isEmpty(mac) && mClient.getConnectStatus(mac) == 2) {
            onConnectSucceed();
        } else {
            search(blueToothName);
        }
    }

    private void registerListener() {
        //监听蓝牙绑定变化
        mClient.registerBluetoothBondListener(mBluetoothBondListener);
    }

    private void unregisterListener() {

        mClient.unregisterBluetoothBondListener(mBluetoothBondListener);
        //反向注销连接监听
        mClient.unregisterConnectStatusListener(mac, mBleConnectStatusListener);

    }

    //搜索设备
    private void search(final String blueToothName) {
        // Reset so that only the first matching scan result connects; later matches in the same
        // scan are ignored.
        isFoundDevice = false;
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 2)   // 先扫BLE设备2次，每次3s
                .searchBluetoothClassicDevice(2000) // 再扫经典蓝牙2s
                .searchBluetoothLeDevice(2000)      // 再扫BLE设备2s
                .build();
        // With Bluetooth off no scan runs and the result is 1002.
        if (mClient.isBluetoothOpened()) {//蓝牙是否打开了
            mClient.search(request, new SearchResponse() {
                @Override
                public void onSearchStarted() {
                    Log.d(TAG, "开始搜索");
                    new JMessageNotice(context, "正在查找蓝牙设备").show();
                }

                @Override
                public void onDeviceFounded(SearchResult device) {
                    // The whole scan record is compared as hex text. Example: name "AB" has bytes
                    // 0x41 0x42, giving "4142", which must appear after the first "FF". If "FF" is
                    // absent, indexOf gives -1 and the text from index 1 is searched instead.
                    String manuData = HexStringUtil.getInstance().toHexString(device.scanRecord);
                    if (TextUtils.isEmpty(manuData)) return;
                    String manuDataValue = manuData.substring(manuData.indexOf(manufacturer)+2);

                    if (!TextUtils.isEmpty(manuDataValue) && !TextUtils.isEmpty(blueToothName)) {

                        String dName = HexStringUtil.getInstance().toHexString(blueToothName.getBytes());

                        if (!isFoundDevice && manuDataValue.contains(dName)) {
                            isFoundDevice = true;
                            Log.d(TAG, "找到设备");
                            Log.d(TAG, "服务端传过来的名字：" + blueToothName);
                            Log.d(TAG, device.getName());
                            // The status listener is registered for this device address.
                            // unregisterListener later removes it using the static mac.
                            mClient.registerConnectStatusListener(device.getAddress(), mBleConnectStatusListener);
                            connect(device);
                        }
                    }
                }

                @Override
                public void onSearchStopped() {
                    Log.d(TAG, "停止搜索");
                    // Stop and cancel both report 1001 only when nothing matched; after a match,
                    // the connect callback decides the result.
                    if (!isFoundDevice) {
                        Log.d(TAG, "未找到目标设备");
                        bleController.controllerResult(512,1,"1001","蓝牙配对失败", commandScene);
                        finishHandle();
                    }
                }

                @Override
                public void onSearchCanceled() {
                    Log.d(TAG, "取消搜索");
                    if (!isFoundDevice) {
                        Log.d(TAG, "未找到目标设备");
                        bleController.controllerResult(512,1,"1001","蓝牙配对失败", commandScene);
                        finishHandle();
                    }
                }
            });
        } else {
            bleController.controllerResult(512,1,"1002","蓝牙配对失败", commandScene);
            finishHandle();
        }

    }

    //连接设备
    private void connect(final SearchResult device) {
        // Only the first code-0 response for this connect goes on; the flag drops any repeat.
        isConnectDevice = false;

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)   // 连接如果失败重试1次
                .setConnectTimeout(10000)   // 连接超时10s
                .setServiceDiscoverRetry(1)  // 发现服务如果失败重试1次
                .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                .build();

        mClient.connect(device.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                Log.d(TAG, "连接返回code");
                Log.d(TAG, "code===" + code);
                if (code == 0) {
                    if (!isConnectDevice) {
                        isConnectDevice = true;
                        // The MAC is saved before the service check, so a later handle() may reuse
                        // it even when this connect failed for lack of the service.
                        mac = device.getAddress();
                        // Only a device exposing this service goes on. Otherwise the handle ends
                        // with a 1002 controller result.
                        BleGattService gattService = data.getService(UUID.fromString("00005801-0000-1000-8000-00805f9b34fb"));
                        if (gattService != null) {
                            serviceUUID = gattService.getUUID();
                            onConnectSucceed();
                        } else {
                            bleController.controllerResult(512,1,"1002","蓝牙配对失败", commandScene);
                            finishHandle();
                        }

                    }
                } else {
                    // Any non-zero code, after the configured retry, fails with 1002.
                    bleController.controllerResult(512,1,"1002","蓝牙配对失败", commandScene);
                    finishHandle();
                }
            }
        });
    }

    /**
     * Called once the device is connected and the service UUID is known; the subclass writes its
     * first command here.
     */
    protected abstract void onConnectSucceed();

    /**
     * Receives the outcome for one scene; the lock subclass reports only scene 2 and then finishes
     * the handle.
     */
    protected abstract void operation(boolean success,int scene, String code, String desc);

    //读取开解锁命令回复
    protected void readResponse() {
        // With Bluetooth off nothing is read and no result is sent.
        if (mClient.isBluetoothOpened()) {
            mClient.read(mac, serviceUUID, UUID.fromString(rCharacter), new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    if (code == 0) {
                        try {
                            // An exception while decrypting or indexing the reply, such as a reply
                            // too short for the index, gives 1003 and finishes.
                            byte[] res = aes.decryptLock(data);
                            Log.d(TAG, "第一次读取");
                            Log.d(TAG, HexStringUtil.getInstance().toHexString(res));
                            // Unlock takes two writes. A first reply with byte 1 equal to 0
                            // supplies bytes 8 to 11, which go into the second unlock command. Any
                            // other byte 1 value sends nothing further.
                            if (commandScene == 1) {
                                if (res[1] == 0x00) {
                                    command = aes.sendUnLockCommand(new byte[]{res[8], res[9], res[10], res[11]});
                                    // Waits 500 ms on the callback thread before the second write.
                                    SystemClock.sleep(500);
                                    Log.d(TAG, "第二次写入");
                                    Log.d(TAG, HexStringUtil.getInstance().toHexString(res));
                                    // Kept in fields so the 0x6E branch of readUnLockResponse can
                                    // resend the same second command.
                                    wCharacterUUID = UUID.fromString(wCharacter);
                                    writeUnlockCommand(mac, serviceUUID, wCharacterUUID, command);
                                }

                            } else if (commandScene == 2) {//res[14]：0 成功，1-3 失败，4 稍后重新读取
                                // Values 1 to 3 map to 1004, 1005 and 1006. Value 4 posts message
                                // 2 after one second, so readResponse reads again. Any other value
                                // sends nothing.
                                if (res[14] == 0x00) {
                                    operation(true,2,null,"");
                                } else if (res[14] == 0x01) {
                                    operation(false,2,"1004", "蓝牙命令执行失败");
                                } else if (res[14] == 0x02) {
                                    operation(false,2,"1005", "蓝牙命令执行失败");
                                } else if (res[14] == 0x03) {
                                    operation(false,2,"1006", "蓝牙命令执行失败");
                                }else if (res[14] == 0x04) {
                                    // Only its what value is used; sendEmptyMessageDelayed posts a
                                    // new empty message with that what.
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendEmptyMessageDelayed(message.what,1000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bleController.controllerResult(512,1,"1003","蓝牙命令执行失败", commandScene);
                            finishHandle();
                        }
                    } else {
                        // Each failed read waits 500 ms before the next attempt.
                        SystemClock.sleep(500);
                        // readTime is reset in handle(), so six failed reads in a row within one
                        // command reach the error.
                        if(readTime++ < 5){
                            readResponse();
                        }else{
                            //读取多次失败
                            bleController.controllerResult(512,1,"1003","蓝牙命令执行失败", commandScene);
                            disConnecting = true;
                            mClient.disconnect(mac);
                            finishHandle();
                        }
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * instance. Message 1 polls the unlock reply again and message 2 reads a lock or first reply
     * again; both are posted one second after a reply byte 14 of 4.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    readUnLockResponse();
                    break;
                case 2:
                    readResponse();
                    break;
            }
        }
    };

    /**
     * Reads the reply to the second unlock write and passes byte 14 to operation() as scene 1.
     * Value 0 means success, 1 to 3 map to 1004 to 1006, 4 polls again after one second via
     * message 1, and 0x6E resends the stored command, whose write callback reads here again.
     */
    private void readUnLockResponse(){
        if (mClient.isBluetoothOpened()) {
            mClient.read(mac, serviceUUID, UUID.fromString(rCharacter), new BleReadResponse() {
                @Override
                public void onResponse(int code, byte[] data) {
                    //读取到数据
                    if (code == 0) {
                        try {
                            //AES解密接收数据
                            byte[] res = aes.decryptLock(data);
                            Log.d(TAG, "解锁数据读取");
                            Log.d(TAG, HexStringUtil.getInstance().toHexString(res));
                            if (res[14] == (byte) 0x00) {
                                operation(true,1, null,"");
                            }else if (res[14] == (byte) 0x01) {
                                operation(false,1, "1004", "蓝牙命令执行失败");
                            }else if (res[14] == (byte) 0x02) {
                                operation(false,1,"1005", "蓝牙命令执行失败");
                            }else if (res[14] == (byte) 0x03) {
                                operation(false,1,"1006", "蓝牙命令执行失败");
                            }else if (res[14] == (byte) 0x04) {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendEmptyMessageDelayed(message.what,1000);
                            }else if (res[14] == (byte) 0x6E){
                                Log.e("lfch","res[14] = 0x6E");
                                writeUnlockCommand(mac, serviceUUID, wCharacterUUID, command);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            operation(false,1,"1003", "蓝牙命令执行失败");
                        }
                    } else {
                        // A failed read here ends at once with 1003; unlike readResponse there is
                        // no retry.
                        operation(false,1,"1003", "蓝牙命令执行失败");
                    }
                }
            });
        }

    }

    //结束操作：停止搜索、注销监听并断开连接
    protected void finishHandle() {
        // Returns early if no client was ever built. mac and serviceUUID are left set, so a later
        // handle() can test them again.
        Log.d(TAG, "finishHandle");
        if (mClient == null) {
            return;
        }
        mClient.stopSearch();
        unregisterListener();
        if (!TextUtils.isEmpty(mac)) {
            mClient.disconnect(mac);//断开连接
        }
    }

    /**
     * The write code is ignored and the unlock reply is read next; this and handler message 1 are
     * the two paths into readUnLockResponse.
     */
    private void writeUnlockCommand(String mac,UUID serviceUUID,UUID wCharacterUUID,byte[] command){
        mClient.write(mac, serviceUUID, wCharacterUUID, command, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                readUnLockResponse();
            }
        });
    }
}

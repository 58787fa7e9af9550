/*
 * Drives one BLE lock command from start to result. handle checks the inputs and loads the AES
 * key, then either reuses the device from an earlier connect or scans for it by name, connects and
 * looks up the service. The subclass then writes its command in onConnectSucceed, and readResponse
 * decrypts the reply, re-reading on main-thread timers until operation receives the outcome. mac,
 * serviceUUID, readTime and the handler are shared by these asynchronous callbacks and kept on the
 * instance between handles. finishHandle cancels pending re-reads, stops scanning and disconnects.
 */
package com.brarolix.ble.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.brarolix.ble.util.AES;
import com.brarolix.ble.util.HexStringUtil;
import com.brarolix.ble.view.IBleController;
import com.brarolix.ble.view.JMessageNotice;

import java.util.UUID;

/**
 * 描述：EVCC 蓝牙操作
 * The lock speaks the same AES exchange as the SuCan lock: find the device whose manufacturer data
 * holds its name, connect, write the command, read the encrypted reply. Results go to the
 * controller as module 4.
 */
public abstract class EVCCBleHandler {

    private static final int MODULE = 4;

    protected BluetoothClient mClient;
    protected IBleController bleController;
    protected AES aes;
    protected Context context;
    /**
     * 1 unlock (two writes: the reply to the first feeds the second), 2 lock.
     */
    protected int commandSence = 1;

    /**
     * The subclass writes commands to wCharacter, and readResponse reads replies from rCharacter,
     * both inside the stored service.
     */
    protected String wCharacter = "00005a01-0000-1000-8000-00805f9b34fb";
    protected String rCharacter = "00005a02-0000-1000-8000-00805f9b34fb";
    /**
     * Looked up after connecting; its UUID goes into serviceUUID for every later read and write.
     */
    private final String service = "00005801-0000-1000-8000-00805f9b34fb";
    private final String manufacturer = "FF";   //厂商id

    /**
     * mac and serviceUUID are set only by a successful connect, and they outlive a handle unless
     * finishHandle clears mac.
     */
    protected String mac;
    protected UUID serviceUUID;
    /**
     * Lets only the first matching scan hit connect, and keeps the stop and cancel callbacks from
     * reporting a failure after a match.
     */
    private boolean isFoundDevice;
    /**
     * Counts failed reads for readResponse; reset to 0 by each handle.
     */
    private int readTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected String TAG = "EVCCBle";

    //需外部传递服务端返回的蓝牙名字和读写秘钥
    public void handle(String blueToothName, String secretKey, IBleController bleController) {
        this.bleController = bleController;
        // The AES key is 16 bytes, given as 32 hex digits.
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(blueToothName) || secretKey.length() < 32) {
            // finishHandle still runs here, so a client left by an earlier handle is stopped and
            // disconnected.
            bleController.controllerResult(MODULE, 1, "1000", "蓝牙配对失败", commandSence);
            finishHandle();
            return;
        }
        mClient = new BluetoothClient(context);
        aes = new AES();
        // The whole string is converted, so a 40-digit key gives 20 bytes, not 16.
        aes.setSecretKey(HexStringUtil.getInstance().toByteArray(secretKey));
        readTime = 0;
        // The scan is skipped only when an earlier connect stored mac and serviceUUID and the new
        // client's status for that mac equals 2.
        if (!TextUtils.isEmpty(mac) && serviceUUID != null && mClient.getConnectStatus(mac) == 2) {
            onConnectSucceed();
        } else {
            search(blueToothName);
        }
    }

    //搜索设备
    private void search(final String blueToothName) {
        // Bluetooth being off reports 1002, the same code as a failed connect.
        if (!mClient.isBluetoothOpened()) {
            bleController.controllerResult(MODULE, 1, "1002", "蓝牙配对失败", commandSence);
            finishHandle();
            return;
        }
        isFoundDevice = false;
        // The name is matched in hex against the hex of the raw scan record, e.g. "L1" becomes
        // "4C31".
        final String dName = HexStringUtil.getInstance().toHexString(blueToothName.getBytes());
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 2)
                .build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                new JMessageNotice(context, "正在查找蓝牙设备").show();
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                String manuData = HexStringUtil.getInstance().toHexString(device.scanRecord);
                // The name is sought anywhere after the first "FF" in the hex text: for
                // "0AFF4C3100", start is 2, substring(4) is "4C3100", and that contains "4C31".
                int start = manuData.indexOf(manufacturer);
                if (isFoundDevice || start < 0 || !manuData.substring(start + 2).contains(dName)) {
                    return;
                }
                isFoundDevice = true;
                mClient.stopSearch();
                connect(device.getAddress());
            }

            @Override
            public void onSearchStopped() {
                notFound();
            }

            @Override
            public void onSearchCanceled() {
                notFound();
            }

            private void notFound() {
                if (!isFoundDevice) {
                    Log.d(TAG, "未找到目标设备");
                    bleController.controllerResult(MODULE, 1, "1001", "蓝牙配对失败", commandSence);
                    finishHandle();
                }
            }
        });
    }

    //连接设备
    private void connect(final String address) {
        // One retry each for connecting, with a 10 s timeout, and for service discovery, with a 20
        // s timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(10000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(20000)
                .build();
        mClient.connect(address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // A non-zero code, a missing profile or a device lacking the service all count as
                // a failed connect, code 1002.
                BleGattService gattService = code == 0 && data != null ? data.getService(UUID.fromString(service)) : null;
                if (gattService == null) {
                    bleController.controllerResult(MODULE, 1, "1002", "蓝牙配对失败", commandSence);
                    finishHandle();
                    return;
                }
                mac = address;
                serviceUUID = gattService.getUUID();
                onConnectSucceed();
            }
        });
    }

    /**
     * EVCCBleLock writes its command here and then reads the reply through readResponse.
     */
    protected abstract void onConnectSucceed();

    /**
     * Called with the outcome of each command; code is null and desc is empty on success.
     */
    protected abstract void operation(boolean success, int scene, String code, String desc);

    //读取开解锁命令回复
    protected void readResponse() {
        mClient.read(mac, serviceUUID, UUID.fromString(rCharacter), new BleReadResponse() {
            @Override
            public void onResponse(int code, byte[] data) {
                if (code != 0 || data == null) {
                    // Up to five more reads, 500 ms apart, before the command counts as failed.
                    if (readTime++ < 5) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                readResponse();
                            }
                        }, 500);
                    } else {
                        // readTime is not reset by successful reads, so these five retries are
                        // shared by every read in one handle, including the read after the second
                        // unlock write.
                        operation(false, commandSence, "1003", "蓝牙命令执行失败");
                    }
                    return;
                }
                try {
                    // Bytes up to index 14 are read below, so a shorter reply throws and ends in
                    // the catch as 1003.
                    byte[] res = aes.decryptLock(data);
                    Log.d(TAG, HexStringUtil.getInstance().toHexString(res));
                    if (res[1] == 0x00 && commandSence == 1) {
                        // Reply to the first unlock write: bytes 8–11 go into the second one.
                        byte[] second = aes.sendUnLockCommand(new byte[]{res[8], res[9], res[10], res[11]});
                        // The write's result code is ignored and the reply is read anyway, so a
                        // failed write shows up as failed reads.
                        mClient.write(mac, serviceUUID, UUID.fromString(wCharacter), second, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                readResponse();
                            }
                        });
                        return;
                    }
                    // res[14]：0 成功，1-3 失败，4 稍后重新读取
                    switch (res[14]) {
                        case 0x00:
                            operation(true, commandSence, null, "");
                            break;
                        case 0x01:
                            operation(false, commandSence, "1004", "蓝牙命令执行失败");
                            break;
                        case 0x02:
                            operation(false, commandSence, "1005", "蓝牙命令执行失败");
                            break;
                        case 0x03:
                            operation(false, commandSence, "1006", "蓝牙命令执行失败");
                            break;
                        // Any value other than 0 to 3 is read again after 1 s. These re-reads
                        // don't count against readTime, so they repeat until another answer comes
                        // or finishHandle cancels them.
                        default:
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    readResponse();
                                }
                            }, 1000);
                            break;
                    }
                } catch (Exception e) {
                    // Decryption errors, a short reply, and a failure to build or write the second
                    // unlock command all end here.
                    operation(false, commandSence, "1003", "蓝牙命令执行失败");
                }
            }
        });
    }

    //结束操作：停止搜索并断开连接
    protected void finishHandle() {
        // Removing every pending callback first keeps delayed re-reads from reaching the client
        // after it disconnects.
        handler.removeCallbacksAndMessages(null);
        if (mClient == null) {
            return;
        }
        mClient.stopSearch();
        if (!TextUtils.isEmpty(mac)) {
            // Clearing mac makes the next handle scan again instead of reusing this connection.
            mClient.disconnect(mac);
            mac = null;
        }
    }
}

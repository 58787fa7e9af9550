package com.zalvolio.sitechblelibrary.ble;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.zalvolio.sitechblelibrary.bean.SitechBleMsg;

/**
 * Runs one door command at a time: checks the Base64 key, finds the vehicle whose Bluetooth name
 * holds its vin, connects and reports through the listener. A new command or release() drops the
 * callbacks of the one before.
 */
public class SitechBleManager {

    //蓝牙钥匙无效
    public static final int CODE_KEY_INVALID = 6100;
    //指令执行失败
    public static final int CODE_COMMAND_FAIL = 6101;
    //蓝牙连接失败
    public static final int CODE_CONNECT_FAIL = 6102;
    //蓝牙未打开
    public static final int CODE_BLE_CLOSED = 6104;
    //正在查找蓝牙
    public static final int STATUS_SEARCHING = 6200;
    //未发现车辆蓝牙
    public static final int STATUS_NOT_FOUND = 6202;

    private static SitechBleManager instance;

    private final BluetoothClient client;
    private SitechBleListener listener;
    private String mac;
    // Raised by each command and by release(); callbacks carrying an older value are dropped.
    private int session;

    private SitechBleManager(Context context) {
        client = new BluetoothClient(context.getApplicationContext());
    }

    public static synchronized SitechBleManager getInstance(Context context) {
        if (instance == null) {
            instance = new SitechBleManager(context);
        }
        return instance;
    }

    public void setSitechBleListener(SitechBleListener listener) {
        this.listener = listener;
    }

    public void carDoorCmd(String vin, String msgBase64) {
        carDoorCmd(vin, msgBase64, null);
    }

    /**
     * msgBase64 is the vehicle's Bluetooth key; password, when given, is the car-control password.
     */
    public void carDoorCmd(final String vin, String msgBase64, String password) {
        final int cmd = ++session;
        if (!BleKeyChecker.isKeyValid(msgBase64)) {
            fail(cmd, CODE_KEY_INVALID, "蓝牙钥匙无效");
            return;
        }
        BleKey.BLUE_KEY = msgBase64;
        BleKey.release();
        if (password != null) {
            BleKey.getINTANCE().setCarCmdPwd(password.getBytes());
        }
        if (!client.isBluetoothOpened()) {
            fail(cmd, CODE_BLE_CLOSED, "蓝牙未打开");
            return;
        }
        status(cmd, STATUS_SEARCHING, "正在查找蓝牙");
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 2)
                .build();
        client.search(request, new SearchResponse() {
            private boolean found;

            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                String name = device.getName();
                if (found || cmd != session || name == null || vin == null || !name.contains(vin)) {
                    return;
                }
                found = true;
                client.stopSearch();
                connect(cmd, device.getAddress());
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
                if (!found) {
                    status(cmd, STATUS_NOT_FOUND, "未发现车辆蓝牙");
                }
            }
        });
    }

    private void connect(final int cmd, final String address) {
        if (mac != null && !mac.equals(address)) {
            client.disconnect(mac);
        }
        mac = address;
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(1)
                .setConnectTimeout(10000)
                .build();
        client.connect(address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code != 0) {
                    fail(cmd, CODE_CONNECT_FAIL, "蓝牙连接失败");
                } else {
                    // The door exchange with the vehicle's box (session key, signed command) is
                    // not in this copy of the library, so a connected vehicle gets no command.
                    fail(cmd, CODE_COMMAND_FAIL, "蓝牙命令执行失败");
                }
            }
        });
    }

    private void fail(int cmd, int code, String msg) {
        if (cmd == session && listener != null) {
            listener.onFail(new SitechBleMsg(code, msg));
        }
    }

    private void status(int cmd, int code, String msg) {
        if (cmd == session && listener != null) {
            listener.onBleStatus(new SitechBleMsg(code, msg));
        }
    }

    /**
     * Ends the running command: stops the search, drops the link and the session's key data.
     */
    public void release() {
        session++;
        client.stopSearch();
        if (mac != null) {
            client.disconnect(mac);
            mac = null;
        }
        BleKey.getINTANCE().clearTempData();
    }
}

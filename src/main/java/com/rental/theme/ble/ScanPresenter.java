/*
 * Wraps a BluetoothClient to run 3-second BLE scans and pushes each device it finds into
 * IDeviceListView, telling the view when a search stops or is canceled. startBluetoothLoop ticks
 * every five seconds from the moment it is called. On each tick while the app is in the
 * foreground, it rescans if Bluetooth is on. If Bluetooth is off, it zeroes AppContext.bleRSSI and
 * posts a zero-distance BleDistanceEvent over EventBus. stopBluetoothLoop stops the running
 * search, removes the bond listener and cancels the ticks.
 */
package com.rental.theme.ble;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.event.BleDistanceEvent;
import com.rental.theme.setting.AppContext;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 蓝牙搜索功能
 */
public class ScanPresenter {

    /**
     * Seconds between loop ticks. The first tick fires with no delay.
     */
    private static final int BLE_LOOP_TIME = 5;

    private IDeviceListView listView;
    private BluetoothClient mClient;
    private final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Null until startBluetoothLoop runs, and replaced by each later call.
     */
    private Subscription bleSubscribe;

    public ScanPresenter(Context context, IDeviceListView listView) {
        this.listView = listView;
        mClient = new BluetoothClient(context);
    }

    public void openBLE() {
        if (!mClient.isBluetoothOpened()) {
            mClient.openBluetooth();
        }
    }

    public BluetoothClient getClient() {
        return mClient;
    }

    public void startBle() {
        // The list is cleared before every scan, so it only ever shows the current scan's results.
        listView.clear();
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000)      // 扫BLE设备3s
                .build();

        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                listView.showList(result);
            }

            @Override
            public void onSearchStopped() {
                listView.stopSearch();
            }

            @Override
            public void onSearchCanceled() {
                listView.stopSearch();
            }
        });

        // Bluetooth is opened after the search is requested, only if it is currently off.
        if (!mClient.isBluetoothOpened()) {
            mClient.openBluetooth();
        }

        // The listener is registered on each scan and removed in stopBle.
        mClient.registerBluetoothBondListener(mBluetoothBondListener);
    }

    public void readssi(String mac, BleReadRssiResponse status) {
        mClient.readRssi(mac, status);
    }

    public void stopBle() {
        if(mClient == null) {
            return;
        }
        mClient.stopSearch();
        mClient.unregisterBluetoothBondListener(mBluetoothBondListener);
    }

    private final BluetoothBondListener mBluetoothBondListener = new BluetoothBondListener() {
        @Override
        public void onBondStateChanged(String mac, int bondState) {
        }
    };

    /**
     * Each byte is masked to 0..255 and written as its high and then its low nibble in uppercase.
     * For example, 0x1F becomes "1F" and the byte -1 becomes "FF". A null array throws
     * NullPointerException inside the try and yields "".
     */
    public String bytesToHex(byte[] bytes) {
        try {
            char[] hexChars = new char[bytes.length * 2];
            for ( int j = 0; j < bytes.length; j++ ) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public void startBluetoothLoop() {
        // RxJava 1 interval emits on its computation scheduler, so onNext and the startBle call it
        // makes run off the main thread.
        bleSubscribe = Observable.interval(0, BLE_LOOP_TIME, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(Long aLong) {
                // Ticks in the background are skipped, but the interval keeps running.
                if (!LifecycleData.isApplicationInForeground()) {
                    return;
                }
                if (getClient().isBluetoothOpened()) {
                    startBle();
                } else {
                    // With Bluetooth off, no scan runs. RSSI and distance are reported as 0
                    // instead.
                    AppContext.bleRSSI = 0;
                    BleDistanceEvent bleDistance = new BleDistanceEvent();
                    AppContext.bleRSSI = 0;
                    bleDistance.distance = 0;
                    EventBus.getDefault().post(bleDistance);
                }
            }
        });
    }

    public void stopBluetoothLoop() {
        // The current search is stopped before the tick subscription is cancelled. The
        // subscription is null if the loop never started.
        stopBle();
        if (bleSubscribe != null) {
            bleSubscribe.unsubscribe();
        }
    }
}

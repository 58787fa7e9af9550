// Stand-in for the inuker BLE client library (not served here): no device is ever reached; only the members this app calls.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

/**
 * A client that finds no device: a search runs for its requested time and stops having found
 * nothing; every device operation answers on the main thread with {@link #REQUEST_FAILED}.
 */
public class BluetoothClient {

    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_DISCONNECTED = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Search current;

    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean openBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** A new search cancels the one running. */
    public void search(SearchRequest request, final SearchResponse response) {
        // In the library a search scans and reports each device through onDeviceFounded; in this
        // stub onDeviceFounded is never called, and the search only stops after the request's
        // total time.
        stopSearch();
        final Search search = new Search(response);
        current = search;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current == search) {
                    response.onSearchStarted();
                }
            }
        });
        main.postDelayed(search, request.getTotalDuration());
    }

    public void stopSearch() {
        final Search search = current;
        if (search == null) {
            return;
        }
        current = null;
        main.removeCallbacks(search);
        main.post(new Runnable() {
            @Override
            public void run() {
                search.response.onSearchCanceled();
            }
        });
    }

    /** No device ever bonds, so a bond listener never hears anything. */
    public void registerBluetoothBondListener(BluetoothBondListener listener) {
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
    }

    /** No device ever connects, so a status listener never hears anything. */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
    }

    public int getConnectStatus(String mac) {
        return STATUS_DISCONNECTED;
    }

    /**
     * Every connect answers REQUEST_FAILED with a null profile in this stub, unlike the library,
     * which tries to reach the device using the given options.
     */
    public void connect(String mac, BleConnectOptions options, final BleConnectResponse response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_FAILED, null);
            }
        });
    }

    public void disconnect(String mac) {
    }

    public void read(String mac, UUID service, UUID character, final BleReadResponse response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_FAILED, null);
            }
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_FAILED);
            }
        });
    }

    public void readRssi(String mac, final BleReadRssiResponse response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_FAILED, null);
            }
        });
    }

    /** The end of a search that found nothing. */
    private final class Search implements Runnable {
        final SearchResponse response;

        Search(SearchResponse response) {
            this.response = response;
        }

        @Override
        public void run() {
            if (current == this) {
                current = null;
                response.onSearchStopped();
            }
        }
    }
}

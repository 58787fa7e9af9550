// Stand-in for the inuker BLE client library (not served here): no device is ever reached; only the members this app calls.
package com.inuker.bluetooth.library.beacon;

/** A scan record as found: {@link #mBytes} holds its raw bytes. */
public class Beacon {

    public byte[] mBytes;

    public Beacon(byte[] scanRecord) {
        mBytes = scanRecord;
    }
}

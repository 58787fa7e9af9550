// Stand-in for the inuker BLE client library (not served here): no device is ever reached; only the members this app calls.
package com.inuker.bluetooth.library.model;

import java.util.UUID;

public class BleGattService {

    private final UUID uuid;

    public BleGattService(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}

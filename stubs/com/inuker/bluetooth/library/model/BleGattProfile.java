// Stand-in for the inuker BLE client library (not served here): no device is ever reached; only the members this app calls.
package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

/** The services of a connected device. */
public class BleGattProfile {

    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    /** Null when the device has no such service. */
    public BleGattService getService(UUID uuid) {
        for (BleGattService service : services) {
            if (service.getUUID().equals(uuid)) {
                return service;
            }
        }
        return null;
    }
}

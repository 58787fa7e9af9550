// Stand-in for the inuker BLE client library (not served here): no device is ever reached; only the members this app calls.
package com.inuker.bluetooth.library.search;

/** A search plan: one or more scans run one after another. */
public class SearchRequest {

    private final int totalDuration;

    private SearchRequest(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    /** Milliseconds the whole plan takes. */
    public int getTotalDuration() {
        return totalDuration;
    }

    public static class Builder {
        private int totalDuration;

        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            totalDuration += duration * times;
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration) {
            totalDuration += duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(totalDuration);
        }
    }
}

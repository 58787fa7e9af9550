package com.rental.theme.ble;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * Shows the Bluetooth devices a scan finds.
 */
public interface IDeviceListView {
    void showList(SearchResult device);

    void stopSearch();

    void clear();
}

/*
 * Callback through which an implementer receives a refreshed BookOrderRealTimeData snapshot.
 */
package com.brarolix.currentorder.view;

import com.brarolix.currentorder.view.data.BookOrderRealTimeData;

public interface IFragmentCurrentOrderFreshView {
    void onFresh(BookOrderRealTimeData data);
}

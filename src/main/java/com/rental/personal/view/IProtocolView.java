/*
 * Shows a protocol page from prepared view data, or signals a network error.
 */
package com.rental.personal.view;

import com.rental.personal.view.data.ProtocolViewData;

public interface IProtocolView {
    void showProtocolPage(ProtocolViewData protocolViewData);
    void showNetError();
}

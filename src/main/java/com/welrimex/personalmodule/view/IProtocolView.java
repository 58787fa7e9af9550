package com.welrimex.personalmodule.view;

import com.welrimex.personalmodule.view.data.ProtocolViewData;

public interface IProtocolView {
    /**
     * Receives protocol content to display; failed loads go to showNetError.
     */
    void showProtocolPage(ProtocolViewData protocolViewData);
    void showNetError();
}

package com.brarolix.hkr.view;

import com.rental.theme.event.JConfirmEvent;

/**
 * What the share-car trip map hands to its fragment: phone calls, the matched order's id and the
 * end of matching time; its dialogs call back through JConfirmEvent.
 */
public interface IShareCarMapViewOnClick extends JConfirmEvent {

    void callPhoneOnClickView(String phone);

    void setPeOrderId(String peOrderId);

    void cancelMatchForMaxTime(String code);
}

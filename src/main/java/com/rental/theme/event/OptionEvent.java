package com.prilanex.theme.event;

import com.prilanex.theme.view.data.FragranceGridViewData;

public interface OptionEvent {
    /**
     * Both selections arrive together in one confirm call; cancel passes nothing.
     */
    void executeConfirm(FragranceGridViewData typeCode1,FragranceGridViewData typeCode2);
    void executeCancel();
}

/*
 * A callback that takes two FragranceGridViewData values on confirm and nothing on cancel.
 */
package com.rental.theme.event;

import com.rental.theme.view.data.FragranceGridViewData;

public interface OptionEvent {
    void executeConfirm(FragranceGridViewData typeCode1,FragranceGridViewData typeCode2);
    void executeCancel();
}

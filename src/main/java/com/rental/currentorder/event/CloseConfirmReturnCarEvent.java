package com.rental.currentorder.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Posted to close the confirm-return screen when close is set.
 */
@Data
@Accessors(chain = true)
public class CloseConfirmReturnCarEvent {
    private boolean close;
}

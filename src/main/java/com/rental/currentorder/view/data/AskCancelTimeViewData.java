package com.rental.currentorder.view.data;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Minutes after booking at which an untaken order is cancelled.
 */
@Data
@Accessors(chain = true)
public class AskCancelTimeViewData {
    private int cancelTime;
}

package com.rental.currentorder.view.data;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Reply to a car command: the server code and the operation id to follow it up with.
 */
@Data
@Accessors(chain = true)
public class CommandCarData {
    private int code;
    private String operationId;
}

/*
 * Event holding one behavior key; Lombok setters return the instance for chained calls.
 */
package com.soltevio.netmodule.bean.log;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RemoveBehaviorEvent {
    private String behaviorKey;
}

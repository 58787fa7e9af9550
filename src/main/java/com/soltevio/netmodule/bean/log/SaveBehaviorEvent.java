/*
 * Event holding one behavior key; setters return this, so calls can chain.
 */
package com.soltevio.netmodule.bean.log;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SaveBehaviorEvent {
    private String behaviorKey;
}

/*
 * Lombok class with no fields, so any two instances compare equal.
 */
package com.soltevio.netmodule.bean.historyorder;

import lombok.Data;

@Data
public class PushFreeDetailPaySuccess {
}

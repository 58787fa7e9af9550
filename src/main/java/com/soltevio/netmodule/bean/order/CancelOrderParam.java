/*
 * Lombok class with no fields, so every instance equals any other.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class CancelOrderParam {
}

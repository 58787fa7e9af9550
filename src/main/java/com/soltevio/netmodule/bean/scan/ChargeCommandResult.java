/*
 * Server response to a charge command, carrying an untyped Object payload.
 */
package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class ChargeCommandResult extends ResponseDataBean<Object> {
}

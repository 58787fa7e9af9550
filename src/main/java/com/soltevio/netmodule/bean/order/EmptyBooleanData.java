/*
 * Response whose payload is a single boxed Boolean, so it can be null.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class EmptyBooleanData extends ResponseDataBean<Boolean> {
}

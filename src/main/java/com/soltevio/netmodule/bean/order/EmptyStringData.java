/*
 * Response whose payload is a single string; it adds no members.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class EmptyStringData extends ResponseDataBean<String> {
}

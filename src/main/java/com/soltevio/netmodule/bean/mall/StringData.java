/*
 * Response whose payload is a single string; it declares nothing further.
 */
package com.soltevio.netmodule.bean.mall;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class StringData extends ResponseDataBean<String> {
}

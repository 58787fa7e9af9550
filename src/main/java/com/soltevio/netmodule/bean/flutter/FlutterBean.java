/*
 * Response bean with an untyped Object payload and no added members.
 */
package com.soltevio.netmodule.bean.flutter;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class FlutterBean extends ResponseDataBean<Object>{


}

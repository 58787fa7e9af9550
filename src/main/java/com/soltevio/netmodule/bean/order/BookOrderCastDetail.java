/*
 * Typed response wrapper whose payload class declares no fields to carry data.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class BookOrderCastDetail extends ResponseDataBean<BookOrderCastDetail.PayLoad> {


    public class PayLoad{
    }

}

package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

/**
 * A billing template's price rules, as styled lines (title, content, colour) the order card lists.
 */
public class BillingRuleData extends ResponseDataBean<List<AppStyle>> {
}

/*
 * Response whose payload is a list of BookValuationRuleData's ValuationRulesVOSBean entries; it
 * adds no members.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

public class ValuationRulePackageData extends ResponseDataBean<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> {
}

/*
 * Bundles four separately typed results into one Lombok @Data holder so they travel together. Each
 * field stays null until it is set.
 */
package com.soltevio.netmodule.bean.map;

import com.soltevio.netmodule.bean.order.AppStyleData;
import com.soltevio.netmodule.bean.user.AgreementData;
import com.soltevio.netmodule.bean.user.UserOperationGuideData;

import lombok.Data;

@Data
public class FutureSwitchAndAppStyle {
    private FutureSwitch futureSwitch;
    private AppStyleData appStyle;
    private AgreementData agreementData;
    private UserOperationGuideData userOperationGuideData;
}

/*
 * Derives a billing rule summary from the payload's charging billing rule and stores it in a
 * CostDegree on the view data. Each of four strings is read when the judge reports it present.
 * Then the degree type is chosen: default pricing, ranged pricing with a service charge, or ranged
 * pricing without one.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * Comment 计费规则。
 */
public class PriceRuleData extends OrderData {
    private String defaultMoney = "";

    private String serviceMondy = "";

    private String minDegree = "";

    private String maxDegree = "";

    /**
     * Each instance has one CostDegree, and update writes this same object into the view every
     * time.
     */
    private CostDegree costDegree = new CostDegree();

    public PriceRuleData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData, CurrentChargeOrderData netData) {
        super(judge, viewData, netData);
    }

    public void update() {
        judgeData();
        viewData.setCostDegree(costDegree);
    }

    private void judgeData() {
        if (judge.isHaveDefaultMoney()) {
            defaultMoney = netData.getPayload().getChargingBillingRule().getDefaultElectricCharge();
        }
        if (judge.isHaveServiceMoney()) {
            serviceMondy = netData.getPayload().getChargingBillingRule().getServiceCharge();
        }
        if (judge.isHaveMin()) {
            minDegree = netData.getPayload().getChargingBillingRule().getMinElectricCharge();
        }
        if (judge.isHaveMax()) {
            maxDegree = netData.getPayload().getChargingBillingRule().getMaxElectricCharge();
        }
        // If the judge marks default degree, the type is DEFAULT_DEGREE with default and service
        // money. Otherwise a reported service charge gives DEGREE_WITH_SERVICE with min, max and
        // service money; with no service charge the type is DEGREE_WITH_OUT_SERVICE with min and
        // max only. For example, no default flag and no service money gives
        // DEGREE_WITH_OUT_SERVICE, with service money left null.
        if (judge.isDefaultDegree()) {
            costDegree.setDegreeType(CostDegree.DEFAULT_DEGREE);
            costDegree.setDefaultMoney(defaultMoney);
            costDegree.setServiceMondy(serviceMondy);
        } else {
            // This is the same judge check that decided above whether serviceMondy was read, so
            // type 2 always carries a service charge taken from the payload.
            if (judge.isHaveServiceMoney()) {
                costDegree.setDegreeType(CostDegree.DEGREE_WITH_SERVICE);
                costDegree.setMinDegree(minDegree);
                costDegree.setMaxDegree(maxDegree);
                costDegree.setServiceMondy(serviceMondy);
            } else {
                costDegree.setDegreeType(CostDegree.DEGREE_WITH_OUT_SERVICE);
                costDegree.setMinDegree(minDegree);
                costDegree.setMaxDegree(maxDegree);
            }
        }
    }
}

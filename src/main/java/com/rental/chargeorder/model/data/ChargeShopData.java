/*
 * Copies the rental shop name and id from the payload into the view data, with empty strings when
 * the judge reports them absent. It also passes on the judge's hide-bill-rule flag.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

public class ChargeShopData extends OrderData {

    /**
     * These fields are not reset between calls, so a second update on the same instance keeps a
     * value set earlier when the payload no longer has it.
     */
    private String rentalShopName = "";
    private String rentalShopId = "";

    public ChargeShopData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData, CurrentChargeOrderData netData) {
        super(judge, viewData, netData);
    }

    public void update() {
        judgeData();
        viewData.setRentalShopName(rentalShopName);
        viewData.setRentalShopId(rentalShopId);
        viewData.setHideBillRule(judge.isNeedHideBillRule());
    }

    private void judgeData() {
        if (judge.isHaveRentalShopName()) {
            rentalShopName = netData.getPayload().getRentalShopName();
        }
        if (judge.isHaveRentalShopId()) {
            rentalShopId = netData.getPayload().getRentalShopId();
        }
    }
}

/*
 * Coordinates the section fillers that copy one fetched charge order into a shared
 * CurrentChargeOrderViewData. build() creates six sections that share the same judge, view data
 * and network data. Each fill method runs one section's update and returns this, so calls can be
 * chained. build must run before any fill method, because the section fields stay null until then.
 */
package com.rental.chargeorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentChargeOrderData;
import com.rental.chargeorder.model.judge.JudgeCurrentChargeData;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

public class ChargeOrderData {

    private JudgeCurrentChargeData judge;
    private CurrentChargeOrderViewData viewData;

    /**
     * Each section writes its own group of view fields, and all of them hold the same judge and
     * view data references.
     */
    private PileData pileData;
    private ConsumeData consumeData;
    private ChargeShopData chargeShopData;
    private PriceRuleData priceRuleData;
    private ActionListData actionListData;
    private ChargeDetailListData chargeDetailListData;

    public ChargeOrderData(JudgeCurrentChargeData judge, CurrentChargeOrderViewData viewData) {
        this.judge = judge;
        this.viewData = viewData;
    }

    /**
     * Calling build again with a new response replaces every section, so later fills read from the
     * new data.
     */
    public ChargeOrderData build(CurrentChargeOrderData data) {
        pileData = new PileData(judge, viewData, data);
        consumeData = new ConsumeData(judge, viewData, data);
        chargeShopData = new ChargeShopData(judge, viewData, data);
        priceRuleData = new PriceRuleData(judge, viewData, data);
        actionListData = new ActionListData(judge, viewData, data);
        chargeDetailListData = new ChargeDetailListData(judge, viewData, data);
        return this;
    }

    /**
     * The fill methods are independent, so callers choose which sections to refresh and in what
     * order.
     */
    public ChargeOrderData fillPileData() {
        pileData.update();
        return this;
    }

    public ChargeOrderData fillConsumeData() {
        consumeData.update();
        return this;
    }

    public ChargeOrderData fillChargeShopData() {
        chargeShopData.update();
        return this;
    }

    public ChargeOrderData fillPriceRuleData() {
        priceRuleData.update();
        return this;
    }

    public ChargeOrderData fillActionListData() {
        actionListData.update();
        return this;
    }

    public ChargeOrderData fillChargeDetailData() {
        chargeDetailListData.update();
        return this;
    }
}

/*
 * Turns a ConsumptionsDetailData response into a ConsumptionsViewData through a ConsumptionsData
 * filler that writes into that view object. build() must run before fillConsumeData, because it
 * creates both the view object and the filler. The balance string is stored alongside and neither
 * of them reads it.
 */
package com.brarolix.currentorder.model.data;

import com.soltevio.netmodule.bean.order.ConsumptionsDetailData;
import com.brarolix.currentorder.view.data.ConsumptionsViewData;

public class ConsumptionsDetailDataManager {
    private String balance;

    private ConsumptionsViewData viewData;

    private ConsumptionsData payConsumeData;

    /**
     * Calling build again replaces both objects, which drops any values filled before.
     */
    public ConsumptionsDetailDataManager build() {
        viewData = new ConsumptionsViewData();
        payConsumeData = new ConsumptionsData(viewData);

        return this;
    }

    public ConsumptionsViewData fillConsumeData(ConsumptionsDetailData data) {
        payConsumeData.fillData(data);

        return viewData;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

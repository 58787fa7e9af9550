/*
 * Builds a ConsumptionsViewData and fills it from ConsumptionsDetailData through a
 * ConsumptionsData bound to that view data. build must run before fillConsumeData, and the balance
 * string is kept alongside without taking part in filling.
 */
package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.order.ConsumptionsDetailData;
import com.rental.currentorder.view.data.ConsumptionsViewData;

public class ConsumptionsDetailDataManager {


    private ConsumptionsViewData viewData;

    private ConsumptionsData payConsumeData;

    private String balance;

    public ConsumptionsDetailDataManager build() {
        viewData = new ConsumptionsViewData();
        payConsumeData = new ConsumptionsData(viewData);
        return this;
    }

    /**
     * Returns the object made by the last build, so repeated fills write into the same view data
     * until build runs again.
     */
    public ConsumptionsViewData fillConsumeData(ConsumptionsDetailData consumptionsDetailData) {
        payConsumeData.fillData(consumptionsDetailData);
        return viewData;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

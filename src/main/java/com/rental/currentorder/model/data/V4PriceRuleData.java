/*
 * Holds one pricing-rule row as a slide-list item: a few display values plus the valuation rule
 * object. Setters for the value fields return this, so a row can be filled in one chained
 * expression. setValuationData returns nothing and must be called as its own statement.
 */
package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;

public class V4PriceRuleData extends BaseSlideListItemData {

    private String aerCost; //计费金额
    /**
     * This is the only numeric field. It reads 0 until set, while the string fields read null.
     */
    private int aerUsed;
    private String aerUnitPrice; //费率
    private String aerHour;
    private String aerCostMaxInTime;

    /**
     * 计费规则
     */
    private V4RentalCurrentOrderInfoData.ValuationData valuationData;

    public String getAerCost() {
        return aerCost;
    }

    public V4PriceRuleData setAerCost(String aerCost) {
        this.aerCost = aerCost;
        return this;
    }

    public int getAerUsed() {
        return aerUsed;
    }

    public V4PriceRuleData setAerUsed(int aerUsed) {
        this.aerUsed = aerUsed;
        return this;
    }

    public String getAerUnitPrice() {
        return aerUnitPrice;
    }

    public V4PriceRuleData setAerUnitPrice(String aerUnitPrice) {
        this.aerUnitPrice = aerUnitPrice;
        return this;
    }

    public String getAerHour() {
        return aerHour;
    }

    public V4PriceRuleData setAerHour(String aerHour) {
        this.aerHour = aerHour;
        return this;
    }

    public String getAerCostMaxInTime() {
        return aerCostMaxInTime;
    }

    public V4PriceRuleData setAerCostMaxInTime(String aerCostMaxInTime) {
        this.aerCostMaxInTime = aerCostMaxInTime;
        return this;
    }


    public V4RentalCurrentOrderInfoData.ValuationData getValuationData() {
        return valuationData;
    }

    /**
     * Stores the reference as given, so changes made to that rule object through other references
     * also show in this row.
     */
    public void setValuationData(V4RentalCurrentOrderInfoData.ValuationData valuationData) {
        this.valuationData = valuationData;
    }
}

/*
 * Pairs a booked vehicle's detail response with its valuation rule response. Both are set only in
 * the constructor, no setters exist, and the getters return whatever was passed in, including
 * null.
 */
package com.rental.branch.data;

import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BookVehicleDetailData;

public class VehicleDetailBookData {
    private BookVehicleDetailData vehicleDetailData;
    private BookValuationRuleData ruleData;

    public BookVehicleDetailData getVehicleDetailData() {
        return vehicleDetailData;
    }

    public BookValuationRuleData getRuleData() {
        return ruleData;
    }

    public VehicleDetailBookData(BookVehicleDetailData vehicleDetailData, BookValuationRuleData ruleData){
        this.vehicleDetailData = vehicleDetailData;
        this.ruleData = ruleData;
    }

}

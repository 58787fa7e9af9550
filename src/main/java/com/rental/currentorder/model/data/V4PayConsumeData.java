/*
 * Copies the cost fields from the payload of RentalPayDetails into the view data given at
 * construction, one fillData call per reply. The three money values go through FormatUtil.formate
 * with a two-decimal pattern. Mileage and rental time are plain String.valueOf text. The three
 * detail fields arrive as JSON strings and are parsed with Gson into typed lists.
 */
package com.rental.currentorder.model.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.order.SharedDeductDetailData;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.rental.currentorder.view.data.PayRentalOrderViewData;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the costs of a PayRentalOrderViewData from the payment details: time, mileage and total
 * cost as "0.00" text, the rental time, the detail lists (sent as JSON text) and the share-car
 * deduction. Absent lists stay empty.
 */
public class V4PayConsumeData {
    /**
     * Format pattern handed to FormatUtil.formate for the time, mileage and rental costs.
     */
    private static final String KEEP_TWO_POINT = "0.00";

    private PayRentalOrderViewData viewData;

    public V4PayConsumeData(PayRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    /**
     * Needs a non-null details object with a non-null payload; either being null throws before
     * anything is set.
     */
    public void fillData(RentalPayDetails details) {
        RentalPayDetails.PayloadBean p = details.getPayload();
        viewData.setTimeCost(FormatUtil.formate(String.valueOf(p.getTimeCost()), KEEP_TWO_POINT));
        viewData.setMileageCost(FormatUtil.formate(String.valueOf(p.getMileageCost()), KEEP_TWO_POINT));
        viewData.setRentalCost(FormatUtil.formate(String.valueOf(p.getRentalCost()), KEEP_TWO_POINT));
        viewData.setActualMileage(String.valueOf(p.getActualMileage()));
        viewData.setTotalTime(String.valueOf(p.getRentalTime()));
        viewData.setUseableDiscount(p.getUsableDiscount());
        viewData.setSharedDeductCost(p.getSharedDeductCost());
        // A null or empty JSON string gives an empty list rather than null. The TypeToken carries
        // the generic element type that Gson needs, which List.class alone cannot give. Malformed
        // JSON makes Gson throw, leaving the later fields unset.
        viewData.setTimeSlotList(TextUtils.isEmpty(p.getTimeSlotDetail()) ? new ArrayList<TimeSlotList>()
                : new Gson().<List<TimeSlotList>>fromJson(p.getTimeSlotDetail(), new TypeToken<List<TimeSlotList>>() {
        }.getType()));
        viewData.setMileageCostDetails(TextUtils.isEmpty(p.getMileageCostDetail()) ? new ArrayList<MileageCostDetail>()
                : new Gson().<List<MileageCostDetail>>fromJson(p.getMileageCostDetail(), new TypeToken<List<MileageCostDetail>>() {
        }.getType()));
        viewData.setSharedDeductDetailList(TextUtils.isEmpty(p.getSharedDeductDetail()) ? new ArrayList<SharedDeductDetailData>()
                : new Gson().<List<SharedDeductDetailData>>fromJson(p.getSharedDeductDetail(), new TypeToken<List<SharedDeductDetailData>>() {
        }.getType()));
    }
}

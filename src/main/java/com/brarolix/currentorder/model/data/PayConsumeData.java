/*
 * Fills a PayRentalOrderViewData with the cost breakdown of a rental order being paid: time and
 * mileage costs, actual mileage, rental time, total rental cost and two detail lists. fillData
 * runs judgeData, which overwrites each cached field only when PayJudgeData reports it present,
 * then copies all of them to the view. Money and mileage values are formatted with the "0.00"
 * pattern. The two detail lists arrive as JSON strings that Gson parses into typed lists.
 */
package com.brarolix.currentorder.model.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.PayRentalOrderData;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.rental.theme.utils.FormatUtil;
import com.brarolix.currentorder.model.judge.PayJudgeData;
import com.rental.currentorder.view.data.PayRentalOrderViewData;

import java.util.ArrayList;
import java.util.List;

public class PayConsumeData {
    private static final String DEFAULT_KEEP_TWO_POINT = "0.00";

    private PayRentalOrderViewData viewData;

    private String timeCost = DEFAULT_KEEP_TWO_POINT;
    private String actualMileage = DEFAULT_KEEP_TWO_POINT;
    /**
     * Unlike the amounts, the rental time defaults to an empty string and is passed on
     * unformatted.
     */
    private String actualTime = "";
    private String mileageCost = DEFAULT_KEEP_TWO_POINT;
    private String rentalCost = DEFAULT_KEEP_TWO_POINT;
    private List<TimeSlotList> timeCostBean = new ArrayList<>();
    private List<MileageCostDetail> mileageCostDetails = new ArrayList<>();

    public PayConsumeData(PayRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(PayRentalOrderData data) {
        judgeData(data);

        viewData.setTimeCost(timeCost);
        viewData.setTotalTime(actualTime);
        viewData.setActualMileage(actualMileage);
        viewData.setMileageCost(mileageCost);
        viewData.setRentalCost(rentalCost);
        viewData.setTimeSlotList(timeCostBean);
        viewData.setMileageCostDetails(mileageCostDetails);
    }

    private void judgeData(PayRentalOrderData data) {
        PayJudgeData judge = new PayJudgeData(data);

        if (judge.isHaveTimeCost()) {
            timeCost = FormatUtil.formate(data.getPayload().getTimeCost(), DEFAULT_KEEP_TWO_POINT);
        }
        if (judge.isHaveTotalMileage()) {
            actualMileage = FormatUtil.formate(data.getPayload().getActualMileage(), DEFAULT_KEEP_TWO_POINT);
        }
        if (judge.isHaveTotalTime()) {
            actualTime = data.getPayload().getRentalTime();
        }
        if (judge.isHaveMileageCost()) {
            mileageCost = FormatUtil.formate(data.getPayload().getMileageCost(), DEFAULT_KEEP_TWO_POINT);
        }
        if (judge.isHaveRentalCost()) {
            rentalCost = FormatUtil.formate(data.getPayload().getRentalCost(), DEFAULT_KEEP_TWO_POINT);
        }
        if (judge.isHaveTimeSoltList()) {
            String timeSlotDetail = data.getPayload().getTimeSlotDetail();
            // The anonymous TypeToken keeps the List element type, so Gson builds TimeSlotList
            // objects. Gson returns null for a null or empty JSON string, and the check below then
            // substitutes an empty list; malformed JSON throws JsonSyntaxException instead.
            timeCostBean = new Gson().fromJson(timeSlotDetail, new TypeToken<List<TimeSlotList>>() {
            }.getType());
            if (timeCostBean == null) {
                timeCostBean = new ArrayList<>();
            }
        }

        if (judge.isHaveMileageList()) {
            String mileageCostDetail = data.getPayload().getMileageCostDetail();
            // Parsed the same way as the time slots, including the fallback from null to an empty
            // list.
            mileageCostDetails = new Gson().fromJson(mileageCostDetail, new TypeToken<List<MileageCostDetail>>() {
            }.getType());
            if (mileageCostDetails == null) {
                mileageCostDetails = new ArrayList<>();
            }
        }
    }
}

/*
 * Fills a ConsumptionsViewData with a consumption detail's time cost, mileage cost, actual
 * mileage, total rental cost and its time slot and mileage detail lists. fillData runs judgeData,
 * which overwrites each cached field only when ConsumptionsDetailJudgeData reports it present,
 * then copies every field to the view. Amounts are formatted with the "0.00" pattern, and Gson
 * parses the two lists from JSON strings.
 */
package com.rental.currentorder.model.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltevio.netmodule.bean.order.ConsumptionsDetailData;
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.rental.theme.utils.FormatUtil;
import com.rental.currentorder.model.judge.ConsumptionsDetailJudgeData;
import com.rental.currentorder.view.data.ConsumptionsViewData;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionsData {
    private static final String DEFAULT_KEEP_TWO_POINT = "0.00";

    private ConsumptionsViewData viewData;

    private String timeCost = DEFAULT_KEEP_TWO_POINT;
    private String actualMileage = DEFAULT_KEEP_TWO_POINT;
    private String mileageCost = DEFAULT_KEEP_TWO_POINT;
    private String rentalCost = DEFAULT_KEEP_TWO_POINT;
    private List<TimeSlotList> timeCostBean = new ArrayList<>();
    private List<MileageCostDetail> mileageCostDetails = new ArrayList<>();

    public ConsumptionsData(ConsumptionsViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(ConsumptionsDetailData data) {
        judgeData(data);

        viewData.setTimeCost(timeCost);
        viewData.setActualMileage(actualMileage);
        viewData.setMileageCost(mileageCost);
        viewData.setRentalCost(rentalCost);
        viewData.setTimeSlotList(timeCostBean);
        viewData.setMileageCostDetails(mileageCostDetails);
    }

    private void judgeData(ConsumptionsDetailData data) {
        ConsumptionsDetailJudgeData judge = new ConsumptionsDetailJudgeData(data);

        if (judge.isHaveTimeCost()) {
            timeCost = FormatUtil.formate(data.getPayload().getTimeCost(), DEFAULT_KEEP_TWO_POINT);
        }
        if (judge.isHaveTotalMileage()) {
            actualMileage = FormatUtil.formate(data.getPayload().getActualMileage(), DEFAULT_KEEP_TWO_POINT);
        }

        if (judge.isHaveMileageCost()) {
            mileageCost = FormatUtil.formate(data.getPayload().getMileageCost(), DEFAULT_KEEP_TWO_POINT);
        }

        if (judge.isHaveRentalCost()) {
            rentalCost = FormatUtil.formate(data.getPayload().getRentalCost(), DEFAULT_KEEP_TWO_POINT);
        }

        if (judge.isHaveTimeSoltList()) {
            String timeSlotDetail = data.getPayload().getTimeSlotDetail();
            // Assigned straight from Gson with no null check, so a null or empty JSON string
            // yields a null list and the view then receives null. Malformed JSON throws
            // JsonSyntaxException.
            timeCostBean = new Gson().fromJson(timeSlotDetail, new TypeToken<List<TimeSlotList>>() {
            }.getType());
        }

        if (judge.isHaveMileageList()) {
            String mileageCostDetail = data.getPayload().getMileageCostDetail();
            // Parsed by the same rule as the time slots. The TypeToken keeps the element type so
            // Gson builds MileageCostDetail objects, and empty input yields null.
            mileageCostDetails = new Gson().fromJson(mileageCostDetail, new TypeToken<List<MileageCostDetail>>() {
            }.getType());
        }
    }
}

/*
 * Extracts order-level fields from a current rental order response into the shared view object:
 * status, id, delete flag, mileage, time, costs, booking time and an action list. fillData calls
 * judgeData, which overwrites each cached field only when OrderJudgeData reports it present, then
 * copies all cached values to the view. Missing fields keep their starting values, such as CANCEL
 * for the status and "0" or "0.00" for the numeric strings.
 */
package com.brarolix.currentorder.model.data;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.prilanex.theme.enu.RentalOrderStatus;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.currentorder.model.judge.OrderJudgeData;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

import java.util.ArrayList;
import java.util.List;

public class OrderInoData {

    private CurrentRentalOrderViewData viewData;

    /**
     * CANCEL is both the starting value and the fallback when the status string is not a number.
     */
    private RentalOrderStatus orderStatus = RentalOrderStatus.CANCEL;
    private String orderId = "";
    private String runningMileage = "0";
    private String spendsTime = "0";
    private String rentalCost = "0.00";
    private String originalAmount = "0.00";
    private String bookTime = "0";

    /**
    * 0 未删除  1已删除
     */
    private int deleteStatus;

    /**
     * Filled by setActionListData through appends and never cleared here.
     */
    private List<ActionListBean> actionList = new ArrayList<>();

    public OrderInoData(CurrentRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(CurrentOrderRentalData data) {
        judgeData(data);

        viewData.setOrderStatus(orderStatus);
        viewData.setOrderId(orderId);
        viewData.setDeleteStatus(deleteStatus);
        viewData.setRunningMileage(runningMileage);
        viewData.setSpendsTime(spendsTime);
        viewData.setRentalCost(rentalCost);
        viewData.setOriginalAmount(originalAmount);
        viewData.setBookTime(bookTime);
        viewData.setActionList(actionList);
    }

    private void judgeData(CurrentOrderRentalData data) {
        OrderJudgeData judge = new OrderJudgeData(data);
        if (judge.isHaveOrderStatus()) {
            try {
                // Only NumberFormatException is caught. Text such as "abc" falls back to CANCEL,
                // while any parsed number goes to RentalOrderStatus.get as is.
                orderStatus = RentalOrderStatus.get(Integer.parseInt(data.getPayload().getOrderStatus()));
            } catch (NumberFormatException e) {
                orderStatus = RentalOrderStatus.CANCEL;
            }
        }

        if (judge.isHaveDeleteFlag()) {
            // Parsed with no catch, so a non-numeric delete flag throws NumberFormatException out
            // of fillData before the view is filled.
            deleteStatus = Integer.parseInt(data.getPayload().getDelFlag());
        }

        if (judge.isHaveRunningMileage()) {
            runningMileage = data.getPayload().getRunningMileage();
        }

        if (judge.isHaveSpendsTime()) {
            spendsTime = data.getPayload().getSpendsTime();
        }

        if (judge.isHaveRentalCost()) {
            // Formatted with the "0.00" pattern through FormatUtil, while originalAmount below is
            // stored exactly as received.
            rentalCost = FormatUtil.formate(data.getPayload().getRentalCost(), "0.00");
        }

        if (judge.isHaveOriginalAmount()) {
            originalAmount = data.getPayload().getOriginalAmount();
        }

        if (judge.isHaveBookTime()) {
            bookTime = data.getPayload().getBookTime();
        }

        setActionListData(judge, data);

        if (judge.isHaveOrderId()) {
            orderId = data.getPayload().getOrderId();
        }
    }

    /**
     * Copies only each entry's action name and time into new beans, so no other field of the
     * response entries is carried over. The payload is cast to PayloadBean to reach getActionList.
     */
    private void setActionListData(OrderJudgeData judge, CurrentOrderRentalData data) {
        if (judge.isCanShowList()) {
            for(ActionListBean bean : ((CurrentOrderRentalData.PayloadBean)data.getPayload()).getActionList()) {
                ActionListBean newBean = new ActionListBean();
                newBean.setActionName(bean.getActionName());
                newBean.setTime(bean.getTime());

                actionList.add(newBean);
            }
        }
    }
}

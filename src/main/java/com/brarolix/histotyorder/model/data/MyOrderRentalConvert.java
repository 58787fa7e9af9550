/*
 * Converts a rental order response into MyOrderRentalViewData. judge copies each payload field
 * only when JudgeMyOrderRental reports it present. Otherwise the field keeps its default: an empty
 * string for text, "0.00" for amounts and an empty list for lists. covertData runs judge, copies
 * every field into a new view object and formats each amount through moneyFormate. The fields are
 * instance state, so a converter reused for a second order keeps the first order's value for any
 * field the second lacks.
 */
package com.brarolix.histotyorder.model.data;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.HistoryRentalOrderData;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.rental.theme.utils.FormatUtil;
import com.brarolix.histotyorder.model.judge.JudgeMyOrderRental;
import com.rental.histotyorder.view.data.MyOrderRentalViewData;

import java.util.ArrayList;
import java.util.List;

public class MyOrderRentalConvert {
    /**
     * Pattern passed to FormatUtil for every amount.
     */
    private static final String DEFAULT_FORMATE = "0.00";
    private static final String DEFAULT_MONEY = "0.00";
    private MyOrderRentalViewData viewData;
    private String vno = "";
    private String carModel = "";
    private String carPic = "";
    private List<AppStyle> appStyles = new ArrayList<>();
    private String startRentalShop = "";
    private String endRentalShop = "";
    /**
     * Amount defaults are the string "0.00", so an absent charge still goes through moneyFormate
     * as a zero value.
     */
    private String timeCostMoney = "0.00";
    private List<TimeSlotList> timeSlotLists = new ArrayList<>();
    private String runningMileage = "0.00";
    private String mileageCostMoney = "0.00";
    private String consumptions = "0.00";
    private String couponMoney = "0.00";
    private String coinMoney = "0.00";
    private String disbursement = "0.00";
    private List<ActionListBean> listAction = new ArrayList<>();

    public MyOrderRentalViewData covertData(HistoryRentalOrderData netData) {
        // Must run first so that the fields hold this order's values before they are copied.
        judge(netData);
        // A new view object is made on each call, so results returned earlier are not changed.
        viewData = new MyOrderRentalViewData();
        viewData.setVno(vno);
        viewData.setCarModel(carModel);
        viewData.setCarPicUrl(carPic);
        viewData.setAppStyles(appStyles);
        viewData.setStartRentalShop(startRentalShop);
        viewData.setEndRentalShop(endRentalShop);
        viewData.setTimeCostMoney(moneyFormate(timeCostMoney));
        viewData.setTimeSlotLists(timeSlotLists);
        // The view data's mileageCost takes the running mileage, and the mileage charge goes to
        // mileageCostMoney. Both use the money pattern.
        viewData.setMileageCost(moneyFormate(runningMileage));
        viewData.setMileageCostMoney(moneyFormate(mileageCostMoney));
        viewData.setConsumptions(moneyFormate(consumptions));
        viewData.setCouponMoney(moneyFormate(couponMoney));
        viewData.setCoinMoney(moneyFormate(coinMoney));
        viewData.setDisbursement(moneyFormate(disbursement));
        viewData.setListAction(listAction);
        return viewData;
    }

    public void judge(HistoryRentalOrderData netData) {
        // Each check guards one payload getter, so getPayload is read only after that check
        // passes.
        JudgeMyOrderRental judge = new JudgeMyOrderRental(netData);
        if (judge.isHaveVno()) {
            vno = netData.getPayload().getVno();
        }

        if (judge.isHaveCarModel()) {
            carModel = netData.getPayload().getVehicleModel();
        }

        if (judge.isHaveCarPic()) {
            carPic = netData.getPayload().getPictureUrl();
        }

        if (judge.isHaveAppStyles()) {
            appStyles = netData.getPayload().getAppStyles();
        }

        if (judge.isHaveStartRentalShop()) {
            startRentalShop = netData.getPayload().getStartRentalShopName();
        }

        if (judge.isHaveEndRentalShop()) {
            endRentalShop = netData.getPayload().getEndRentalShopName();
        }

        if (judge.isHaveTimeCost()) {
            timeCostMoney = netData.getPayload().getTimeCost();
        }

        if (judge.isHaveTimeSlotList()) {
            timeSlotLists = netData.getPayload().getTimeSlotList();
        }

        if (judge.isHaveRunningMileage()) {
            runningMileage = netData.getPayload().getRunningMileage();
        }

        if (judge.isHaveMileageCostMoney()) {
            mileageCostMoney = netData.getPayload().getMileageCost();
        }

        if (judge.isHaveConsumeption()) {
            // The consumption total comes from the payload's rental cost.
            consumptions = netData.getPayload().getRentalCost();
        }

        if (judge.isHaveCoupon()) {
            couponMoney = netData.getPayload().getCouponAmount();
        }

        if (judge.isHaveCoin()) {
            // The coin amount comes from getHkcoin.
            coinMoney = netData.getPayload().getHkcoin();
        }

        if (judge.isHaveDisbursement()) {
            // The disbursement is the payload's actual payment.
            disbursement = netData.getPayload().getActualPayment();
        }

        if (judge.isHaveActionList()) {
            listAction = netData.getPayload().getActionList();
        }
    }

    /**
     * Public, so other code can format an amount with the same pattern as the view fields.
     */
    public String moneyFormate(String money) {
        return FormatUtil.formate(money, DEFAULT_FORMATE);
    }
}

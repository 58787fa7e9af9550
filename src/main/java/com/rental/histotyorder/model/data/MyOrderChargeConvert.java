/*
 * Turns a charging-order response into the view data shown on the charge detail screen. judgeData
 * copies each field that JudgeMyOrderCharge reports as present. It also builds the price rule
 * text, and covertData then packs everything into a new MyOrderChargeViewData, formatting the
 * numeric amounts.
 */
package com.rental.histotyorder.model.data;

import android.text.Html;
import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.rental.histotyorder.model.judge.JudgeMyOrderCharge;
import com.rental.histotyorder.view.data.MyOrderChargeViewData;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderChargeConvert {

    /**
     * The format pattern passed to FormatUtil for every amount that moneyFormate handles.
     */
    private static final String DEFAULT_FORMATE = "0.00";

    /**
     * Replaced with a new object on every covertData call.
     */
    private MyOrderChargeViewData viewData;
    //车位信息
    private String carPort = "";
    /**
     * Each string field starts with a default that is kept when the matching check fails. A second
     * call on the same instance keeps the previous order's values for fields the new order lacks.
     */
    private String pileNum = "";
    private String pilePicUrl = "";
    private String defaultMoney = "0.00";
    private String priceServiceMoney = "0.00";
    private String minMoney = "0.00";
    private String maxMoney = "0.00";
    /**
     * Set when the billing info has a service price; it selects the min-max format with service
     * fee in makePriceRule.
     */
    private boolean haveServiceMoney;
    /**
     * Takes priority over haveServiceMoney when choosing the price rule format. Neither flag is
     * ever reset to false.
     */
    private boolean defaultDegree;

    /**
     * Stays null until makePriceRule runs, which judgeData always triggers.
     */
    private Spanned priceRule;

    //费用计算
    private String chargeShop = "";
    private String chargeTime = "0";
    private String chargePower = "0.00";
    private String chargeCostMoney = "0.00";
    private String serviceMoney = "0.00";
    private String consumptions = "0.00";

    /**
     * Replaced by the server's list when present, otherwise left as the empty list created here.
     */
    private List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> chargeDetailList = new ArrayList<>();
    private List<ActionListBean> actionList = new ArrayList<>();


    /**
     * judgeData must run first because it fills the fields read here. chargeTime is passed through
     * unformatted, while power and money values go through moneyFormate.
     */
    public MyOrderChargeViewData covertData(HistoryChargeOrderData data) {
        judgeData(data);
        viewData = new MyOrderChargeViewData();
        viewData.setCarPort(carPort);
        viewData.setPileNum(pileNum);
        viewData.setPilePicUrl(pilePicUrl);
        viewData.setPriceRule(priceRule);
        viewData.setChargeShop(chargeShop);
        viewData.setChargeTime(chargeTime);
        viewData.setChargePower(moneyFormate(chargePower));
        viewData.setChargeCostMoney(moneyFormate(chargeCostMoney));
        viewData.setServiceMoney(moneyFormate(serviceMoney));
        viewData.setConsumptions(moneyFormate(consumptions));
        viewData.setChargeDetailList(chargeDetailList);
        viewData.setActionList(actionList);
        return viewData;
    }


    /**
     * Public, so it can be called on its own, but covertData already calls it before building the
     * view data.
     */
    public void judgeData(HistoryChargeOrderData d) {
        JudgeMyOrderCharge judgeMyOrderCharge = new JudgeMyOrderCharge(d);
        if (judgeMyOrderCharge.isHaveCarPort()) {
            carPort = d.getPayload().getElePile().getAnchorName();
        }

        if (judgeMyOrderCharge.isHavePileNum()) {
            pileNum = d.getPayload().getElePile().getPileId();
        }

        if (judgeMyOrderCharge.isHavePilePicUrl()) {
            pilePicUrl = d.getPayload().getElePile().getElePileType().getPictureUrl();
        }

        if (judgeMyOrderCharge.isHaveDefaultMoney()) {
            defaultMoney = d.getPayload().getChargBillingInfo().getDefaultMoney();
        }

        if (judgeMyOrderCharge.isHavePriceServiceMoney()) {
            haveServiceMoney = true;
            priceServiceMoney = d.getPayload().getChargBillingInfo().getServMoney();
        }

        if (judgeMyOrderCharge.isHaveMin()) {
            minMoney = d.getPayload().getChargBillingInfo().getMin();
        }

        if (judgeMyOrderCharge.isHaveMax()) {
            maxMoney = d.getPayload().getChargBillingInfo().getMax();
        }

        if (judgeMyOrderCharge.isDefaultDegree()) {
            defaultDegree = true;
        }

        // Runs after all billing fields are read and before the consumption fields, because the
        // rule text depends only on the billing values.
        makePriceRule();

        //加载消费信息
        if (judgeMyOrderCharge.isHaveChargeShop()) {
            chargeShop = d.getPayload().getRentalShop().getName();
        }

        if (judgeMyOrderCharge.isHaveChargeTime()) {
            chargeTime = d.getPayload().getSpendsTime();
        }

        if (judgeMyOrderCharge.isHaveChargePower()) {
            chargePower = d.getPayload().getTotalPower();
        }

        if (judgeMyOrderCharge.isHaveChargeMoney()) {
            chargeCostMoney = d.getPayload().getElectricCharge();
        }

        if (judgeMyOrderCharge.isHaveServiceMoney()) {
            serviceMoney = d.getPayload().getCoverCharge();
        }

        if (judgeMyOrderCharge.isHaveConsumptions()) {
            consumptions = d.getPayload().getAccountPayable();
        }

        if (judgeMyOrderCharge.isHaveChargeList()) {
            chargeDetailList = d.getPayload().getChargBillingInfo().getChargingBillingReportses();
        }

        if (judgeMyOrderCharge.isHaveActionList()) {
            actionList = d.getPayload().getActionList();

        }
    }


    /**
     * Uses one of three formats. With the default-degree flag, defaultMoney 1.20 and service 0.80
     * give "￥1.20电费/度 + ￥0.80服务费/度". With a service price, min 0.50, max 1.50 and service 0.80
     * give "￥0.50~￥1.50/度(含服务费￥0.80/度)". Otherwise the result is "￥0.50~￥1.50/度".
     */
    public void makePriceRule() {
        if (defaultDegree) {
            // Values are inserted with %s as received, with no number formatting. All parts use
            // the same colour, #333333.
            String priceRuleStr =
                    String.format(
                            "<font color='#333333'>￥%s</font>" +
                                    "<font color='#333333'>电费/度 +</font>" +
                                    "<font color='#333333'> ￥%s</font>" +
                                    "<font color='#333333'>服务费/度</font>",
                            defaultMoney,
                            priceServiceMoney
                    );

            priceRule = Html.fromHtml(priceRuleStr);

        } else if (haveServiceMoney) {
            // The outer font tag wraps the whole min~max range, and the service fee follows in its
            // own tags.
            String priceRuleStr =
                    String.format(
                            "<font color='#333333'>￥%s" +
                                    "<font color='#333333'>~</font>" +
                                    "￥%s</font>" +
                                    "<font color='#333333'>/度(含服务费" +
                                    "</font>" +
                                    "<font color='#333333'>￥%s</font>" +
                                    "<font color='#333333'>/度)</font>",
                            minMoney,
                            maxMoney,
                            priceServiceMoney
                    );
            priceRule = Html.fromHtml(priceRuleStr);
        } else {
            // The final font tag is left open, and Html.fromHtml still renders the trailing text.
            String priceRuleStr =
                    String.format(
                            "<font color='#333333'>￥%s<font color='#333333'>~</font>" +
                                    "￥%s</font>" +
                                    "<font color='#333333'>/度",
                            minMoney,
                            maxMoney
                    );
            priceRule = Html.fromHtml(priceRuleStr);
        }
    }


    /**
     * Delegates to FormatUtil with the "0.00" pattern. The result for unparsable input depends on
     * that utility.
     */
    public String moneyFormate(String money) {
        return FormatUtil.formate(money, DEFAULT_FORMATE);
    }

}

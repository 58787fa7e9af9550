/*
 * Contract for a charge order's display data: string getters for pile, time, power, cost and
 * payment values, the status title as styled text, bill rules, shop details, action and billing
 * lists, and boolean flags for buttons, animation, countdown, bill-rule and electric-detail
 * visibility.
 */
package com.rental.chargeorder.viewmodel;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.rental.chargeorder.model.data.CostDegree;
import com.rental.theme.model.BranchInfo;

import java.util.List;

public interface ICurrentChargeOrderViewModel {
    String pilePictureUrl();

    String chargePileType();

    String pilePower();

    String chargePileNumber();

    String chargingTime();

    String currentPower();

    String powerConsumption();

    String chargeCost();

    String chargeCostDescribe();

    String chargeOrderButtonText();

    /**
     * Declared as Spanned so an implementation can return coloured HTML text; the base
     * implementation returns null.
     */
    Spanned orderStatusTitleText();

    CostDegree chargeBillRules();

    String chargeShopName();

    BranchInfo chargeShopDetail();

    List<ActionListBean> chargeActionList();

    List<ActionListBean> chargeDetailList();

    boolean showGif();

    boolean isCommandButtonShow();

    boolean isHideBillRule();

    boolean isCommandOrderButtonShow();

    boolean isChargeCutTimeRunning();

    String seveId();

    String electricCost();

    String serviceCost();

    String payMoney();

    boolean isElectricDetailShow();

    String currentVoltage();

    String interfaceName();

    String pileTypeName();
}

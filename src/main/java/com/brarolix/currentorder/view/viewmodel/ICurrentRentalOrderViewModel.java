/*
 * Defines every value the current-order card reads: button text and visibility, a title, return
 * types, vehicle details, mileage, time, cost, shop names, action and price-rule lists, and the
 * city id. CurrentRentalOrderBaseViewModel gives the defaults, and each order-state subclass
 * overrides only what differs, so the card can bind its views without checking the order state
 * itself.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.brarolix.currentorder.enu.ReturnCarType;

import java.util.List;

public interface ICurrentRentalOrderViewModel {

    boolean isNeedUpdateButton();

    String orderCommandButtonText();

    boolean isOrderCommandButtonShow();

    /**
     * May be null, since the base implementation returns null.
     */
    Spanned orderStatusTitleText();

    /**
     * Three return-type readings, taken from the data's back type value, start value and end
     * value.
     */
    ReturnCarType rentalCarReturnType();
    ReturnCarType rentalCarReturnTypeStart();
    ReturnCarType rentalCarReturnTypeEnd();

    String rentalCarPictureUrl();

    String rentalCarType();

    String rentalCarVno();

    int rentalVehicleMileage();

    boolean isVehicleMileageShow();

    boolean isWaringMileage();

    String rentalRunningMileage();

    boolean isCutTimeRunning();

    String rentalSpendsTime();

    boolean isSpendsTimeSpecial();

    String rentalCostMoney();

    String rentalCostDescribe();

    boolean isCheaperShow();

    Spanned priceRuleValu();

    String rentalOffsetValue();

    String startRentalShopNameValue();

    String endRentalShopNameValue();

    boolean isEndRentalShopShow();

    String seatsNumber();

    String vehicleModelStr();

    List<ActionListBean> rentalActionList();

    List<AppStyle> priceRuleList();

    boolean isNeedShowPayButton();

    boolean isCarCommandTabShow();

    boolean isPeakValleyPriceShow();

    String rentalShopCityId();


}

/*
 * Default per-order-state view model that the order card reads its display values from. Most
 * getters pass a field of CurrentRentalOrderViewData straight through, and the flags return fixed
 * defaults that the status subclasses override. Subclasses build their own text from the protected
 * context and data.
 */
package com.brarolix.currentorder.view.viewmodel;

import android.content.Context;
import android.text.Spanned;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.ReturnCarType;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

import java.util.List;

public class CurrentRentalOrderBaseViewModel implements ICurrentRentalOrderViewModel{

    /**
     * Two-decimal pattern handed to FormatUtil. WaitingRentalViewModel also uses it directly as
     * the shown amount, giving "￥0.00".
     */
    protected static final String KEEP_TWO_POINT = "0.00";
    protected CurrentRentalOrderViewData rentalOrderViewData;
    protected Context context;


    public CurrentRentalOrderBaseViewModel(Context context, CurrentRentalOrderViewData rentalOrderViewData){
        this.context = context;
        this.rentalOrderViewData = rentalOrderViewData;
    }

    @Override
    public boolean isNeedUpdateButton() {

        // True by default; only WaitingRentalViewModel returns false among these models.
        return true;
    }



    @Override
    public String orderCommandButtonText() {

        return "";
    }


    @Override
    public boolean isCutTimeRunning() {

        return false;
    }


    @Override
    public Spanned orderStatusTitleText() {
        // Returns null, and none of the shown subclasses override it, so callers must handle a
        // null title.
        return null;
    }

    @Override
    public boolean isNeedShowPayButton() {

        return false;
    }

    @Override
    public ReturnCarType rentalCarReturnType() {
        // The raw value is mapped through ReturnCarType.get, so the result is whatever that lookup
        // returns for the value.
        return ReturnCarType.get(rentalOrderViewData.getBackTypeValue());
    }

    @Override
    public ReturnCarType rentalCarReturnTypeStart() {
        return ReturnCarType.get(rentalOrderViewData.getBackTypeStart());
    }

    @Override
    public ReturnCarType rentalCarReturnTypeEnd() {
        return ReturnCarType.get(rentalOrderViewData.getBackTypeEnd());
    }

    @Override
    public String rentalCarPictureUrl() {
        return rentalOrderViewData.getPictureUrl();
    }

    @Override
    public String rentalCarType() {
        return rentalOrderViewData.getVehicleModelName();
    }


    @Override
    public String rentalCarVno() {
        return rentalOrderViewData.getVno();
    }

    @Override
    public int rentalVehicleMileage() {
        return rentalOrderViewData.getVehicleMileage();
    }

    @Override
    public boolean isWaringMileage() {
        return rentalOrderViewData.isWaringMilleag();
    }

    @Override
    public String rentalRunningMileage() {
        return rentalOrderViewData.getRunningMileage();
    }

    @Override
    public String rentalSpendsTime() {
        return rentalOrderViewData.getSpendsTime();
    }


    @Override
    public String rentalCostMoney() {
        // Rental cost formatted to two decimals with a yen sign in front. RentalingCarViewModel
        // uses the original amount here instead.
        return "￥"+ FormatUtil.formate(rentalOrderViewData.getRentalCost(), KEEP_TWO_POINT);
    }

    @Override
    public String rentalCostDescribe() {
        return context.getResources().getString(R.string.consumptions);
    }

    @Override
    public boolean isCheaperShow() {
        return rentalOrderViewData.isCheaper();
    }

    @Override
    public Spanned priceRuleValu() {
        return rentalOrderViewData.getPriceRuleHtml();
    }



    @Override
    public String rentalOffsetValue() {
        return rentalOrderViewData.getOffset();
    }

    @Override
    public String startRentalShopNameValue() {
        // Throws if the data holds no start shop info.
        return rentalOrderViewData.getStartRentalShopInfo().name;
    }

    @Override
    public String endRentalShopNameValue() {
        // Throws if the data holds no end shop info, even when the end shop is hidden.
        return rentalOrderViewData.getEndRentalShopInfo().name;
    }

    @Override
    public boolean isEndRentalShopShow() {
        // Only NotPayViewModel shows the end shop among these models.
        return false;
    }


    @Override
    public List<ActionListBean> rentalActionList()
    {
        return rentalOrderViewData.getActionList();
    }

    @Override
    public List<AppStyle> priceRuleList()
    {
        return rentalOrderViewData.getPriceRuleList();
    }

    @Override
    public boolean isCarCommandTabShow() {
        return true;
    }


    @Override
    public boolean isPeakValleyPriceShow() {
        return rentalOrderViewData.isHavePeakValleyPrice();
    }


    @Override
    public String rentalShopCityId()
    {
        return rentalOrderViewData.getCityId();
    }

    @Override
    public boolean isOrderCommandButtonShow() {
        return true;
    }

    @Override
    public boolean isVehicleMileageShow() {
        return true;
    }

    @Override
    public String seatsNumber() {
        return rentalOrderViewData.getSeatsNumber();
    }

    @Override
    public String vehicleModelStr() {
        return rentalOrderViewData.getVehicleModelStr();
    }

    @Override
    public boolean isSpendsTimeSpecial() {
        // Only NotPayViewModel returns true among these models.
        return false;
    }
}

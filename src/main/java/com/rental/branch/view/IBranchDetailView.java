/*
 * A view implements this contract so that a caller can drive it. The caller can trigger navigation
 * to other pages, show and hide loading, and open dialogs. It can also read or write the current
 * selection, such as the pile, vehicle, valuation package and fragrance. Requests whose results
 * come back later, such as reloading valuation rules or calculating a cost, deliver them through
 * an OnGetDataListener rather than a return value.
 */
package com.rental.branch.view;

import android.widget.CheckBox;

import com.amap.api.maps.model.LatLng;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.OptionDialog;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.List;

public interface IBranchDetailView {

    void refreshVehicleList();

    void reloadValuationPackageList();

    void jumpToSearchSelectReturnBranchPage();

    void showLoading();

    void hideLoading();

    void toCheckUserPage(String rentalShopId);

    void showSelectReturnBranchDialog();

    void refreshData();

    void toCallPhone();

    void toMyOrderPage(int status);

    void toPayDepositPage(String packageId);

    boolean getDiscountPreposeSwitch();

    String getPileId();

    String getVehicleId();

    LatLng getBranchPoi();

    String getValuationPackageId();

    void handleWorryGo();

    void confirmWorryGo();

    void cancelWorryGo();

    void contactCustomerService();

    String getIntentionBranchEid();

    void setIntentionBranchEid(String orderId);

    /**
     * Valuation rules for the given vehicle are handed to the listener instead of being returned.
     */
    void reloadValuationRulePackage(BranchVehicleListData.BranchVehicleDetail data, OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> listener);

    /**
     * The estimated cost arrives through the listener, and the boolean is passed along with the
     * cost parameters.
     */
    void calculateValuationCost(CalculateRentalCostParam param, boolean list, OnGetDataListener<BranchVehicleListData.EstimatedCostVO> listener);

    FragranceGridViewData getCurFragranceCost();

    FragranceGridViewData getCurFragrance();

    OptionDialog getFragranceDialog();

    void resetCurFragrance();

    void showCancelWorryGoDialog(CheckBox checkBox);

    void setValuationPackageId(String packageId);

    void setVehicleId(String vehicleId);

    void setOnCloseWorryGoListener(OnCloseWorryGoListener listener);

    /**
     * Shares its name with the method below: this overload takes a flag and an int, while the
     * other takes nothing and returns an int.
     */
    void isUseWorryGo(boolean isUse, int isAndNoSelectedOrder);

    int isUseWorryGo();

    void showFragranceDialog(String vehicleModelId, String packageId,boolean defaultSelected);

    void closeCurrentActivity();

    void setClickBookRequestId(String clickBookRequestId);

    void toDriveLicenseExpiredPage();

    void toHistoryOrder();

    void  toDriverLicenseCertificationPage();

    void toLoginPage();
}

/*
 * Contract a branch detail view implements. It covers loading indicators, moves to the payment,
 * licence, order, login and user-check pages, and read and write access to the chosen pile,
 * vehicle, valuation package and intention branch ids. It also covers fragrance dialog state and
 * the worry-go option. Two methods start data loads and hand their results back through an
 * OnGetDataListener instead of a return value.
 */
package com.brarolix.hkr.branchmodule.view;

import android.widget.CheckBox;

import com.amap.api.maps.model.LatLng;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.OptionDialog;
import com.prilanex.theme.view.data.FragranceGridViewData;

import java.util.List;

public interface IBranchDetailView {

    void showLoading();

    void hideLoading();

    void toPayDepositPage(String orderNo);

    void toDriverLicenseCertificationPage();

    void toDriveLicenseExpiredPage();

    void toHistoryOrder();

    void closeCurrentActivity();

    void toCallPhone();

    void showSelectReturnBranchDialog();

    void jumpToSearchSelectReturnBranchPage();

    void toMyOrderPage(int orderType);

    void refreshVehicleList();

    String getPileId();

    String getValuationPackageId();

    String getVehicleId();

    String getIntentionBranchEid();

    void setIntentionBranchEid(String branchEid);

    void setVehicleId(String vehicleId);

    void setValuationPackageId(String packageId);

    void reloadValuationPackageList();

    /**
     * The rule list for the given vehicle arrives through the listener, not as a return value.
     */
    void reloadValuationRulePackage(BranchVehicleListData.BranchVehicleDetail data, OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> listener);

    /**
     * The caller decides through showLoading whether a loading indicator is shown for this
     * request; the cost estimate comes back through the listener.
     */
    void calculateValuationCost(CalculateRentalCostParam param, boolean showLoading, OnGetDataListener<BranchVehicleListData.EstimatedCostVO> listener);

    void contactCustomerService();

    LatLng getBranchPoi();

    void toLoginPage();

    void refreshData();

    void setClickBookRequestId(String requestId);

    void showFragranceDialog(String title, String content, boolean isShowTitle);

    OptionDialog getFragranceDialog();

    FragranceGridViewData getCurFragrance();

    FragranceGridViewData getCurFragranceCost();

    void resetCurFragrance();

    void confirmWorryGo();

    void showCancelWorryGoDialog(CheckBox cbUseWorry);

    void cancelWorryGo();

    /**
     * Overloaded with the no-argument form: this one takes the on/off choice plus a switch value,
     * while the other returns an int.
     */
    void isUseWorryGo(boolean isUseWorryGo, int freeWorrySwitch);

    int isUseWorryGo();

    void handleWorryGo();

    boolean getDiscountPreposeSwitch();

    void toCheckUserPage(String clickBookRequestId);

    void setOnCloseWorryGoListener(OnCloseWorryGoListener listener);
}

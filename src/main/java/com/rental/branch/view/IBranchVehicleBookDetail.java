/*
 * The implementing screen receives data through the success methods, gets error and icon failure
 * reports, shows and hides loading, and is told where to navigate: deposit payment, licence check,
 * orders, phone, customer service or return branch choice.
 */
package com.rental.branch.view;

import com.soltevio.netmodule.bean.branch.BookTimeRuleData;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.rental.branch.data.VehicleDetailBookData;

import java.util.List;

/**
 * Callbacks for the vehicle booking detail screen: loaded data, booking payment result, errors and
 * navigation.
 */
public interface IBranchVehicleBookDetail {
    /**
     * clickRefreshType comes with the detail data, so one callback serves several refresh
     * triggers.
     */
    void successDetailData(VehicleDetailBookData data ,String clickRefreshType);

    void successBookTimeDetail(List<BookTimeRuleData.PayloadBean> data);

    void successValuationRuleDetail(List<BookValuationRuleData.PayloadBean> data );

    /**
     * failUpdateIcon is the matching call when the promotion data cannot be loaded.
     */
    void successUpdateIcon(EventPromotionData.PayLoad.RentalBusinessBean rentalBusiness);

    void reloadValuationRule();

    /**
     * Receives the order number string from a successful booking payment.
     */
    void successBookPay(String rentalOrderSn);

    /**
     * Errors arrive as a type string, not an exception.
     */
    void errorData(String errorType);

    /**
     * orderNo names the order whose deposit page is opened.
     */
    void toPayDepositPage(String orderNo);

    void toDriverLicenseCertificationPage();

    void toHistoryOrder();

    void failUpdateIcon();

    void showLoading();

    void hideLoading();

    void toCallPhone();

    /**
     * Two ways to choose a return branch: a dialog here, or a search page below.
     */
    void showSelectReturnBranchDialog();

    void jumpToSearchSelectReturnBranchPage();

    void toMyOrderPage();

    void contactCustomerService();

    void toCheckUserPage(String refreshDetail);
}

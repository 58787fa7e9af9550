/*
 * View side of a reservation order card. It receives card, drive-info and rental-shop payloads,
 * loading and error states, and lock and unlock results. Dialog choices come back through an
 * IReservationDialogConfirm callback: the cancel dialog also gets a cancel-info payload, while the
 * find-car and take-car dialogs get only the callback. The dispatch-fee dialog takes a list of
 * rule entities instead.
 */
package com.brarolix.currentorder.view;

import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationDriveInfoData;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;

import java.util.List;

public interface IReservationOrderCardView {
    void errorData(String errorMsg);

    void successData(ReservationOrderCardData.PayloadBean payload);

    void setDriveInfo(ReservationDriveInfoData.PayloadBean payload);

    void requestSuccess(boolean requestType);

    void showExistOrderDialog();

    void showFindCarDialog(IReservationDialogConfirm iReservationDialogConfirm);

    void showLoading();

    void hideLoading();

    void showTakeCarDialog(IReservationDialogConfirm iReservationDialogConfirm);

    void findCarToastSuccess();

    void lockCarSuccess();

    void unLockCarSuccess();

    void returnCarConditionUpload(MandatoryReportSwitchData payload);

    /**
     * The boolean requestType comes along with the shop payload, matching the flag passed to
     * requestSuccess.
     */
    void changeOutLets(boolean requestType, ReservationRentalShopData payload);

    void showCancelDialog(ReservationCancelOrderInfo.PayloadBean payload, IReservationDialogConfirm iReservationDialogConfirm);

    void showDispatchFeeDialog(List<DispatchRuleBean.PayloadEntity> ruleEntities);

    /**
     * Takes the name of the fragment to remove.
     */
    void removeCurrentFragment(String fragmentName);
}

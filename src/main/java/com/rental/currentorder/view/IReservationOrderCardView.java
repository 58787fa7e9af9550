/*
 * Display contract for the reservation pick-up card: loading toggles, order and drive info,
 * errors, car lock and find-car results, outlet changes, dispatch fee rules, and return-condition
 * upload.
 */
package com.rental.currentorder.view;

import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationDriveInfoData;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;

import java.util.List;

/**
 * 预约取车页面的View
 */
public interface IReservationOrderCardView {

    void showLoading();

    void hideLoading();

    void successData(ReservationOrderCardData.PayloadBean payloadBean);

    void setDriveInfo(ReservationDriveInfoData.PayloadBean payloadBean);

    void errorData(String msg);

    void requestSuccess(boolean isSucess);

    /**
     * The cancel, find-car and take-car dialogs each take an IReservationDialogConfirm from the
     * caller; the cancel dialog also receives the cancel info payload to show.
     */
    void showCancelDialog(ReservationCancelOrderInfo.PayloadBean payloadBean, IReservationDialogConfirm iDialogConfirm);

    void showFindCarDialog(IReservationDialogConfirm iDialogConfirm);

    void showTakeCarDialog(IReservationDialogConfirm iDialogConfirm);

    void findCarToastSuccess();

    void lockCarSuccess();

    void unLockCarSuccess();

    void removeCurrentFragment(String tag);

    /**
     * isBranchChanged travels with the shop data, so one call covers both a changed and an
     * unchanged branch.
     */
    void changeOutLets(boolean isBranchChanged, ReservationRentalShopData reservationRentalShopData);

    void showExistOrderDialog();

    void showDispatchFeeDialog(List<DispatchRuleBean.PayloadEntity> payloadEntities);

    void returnCarConditionUpload(MandatoryReportSwitchData bean);
}

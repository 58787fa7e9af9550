/*
 * Fills the rental-order settlement screen from HistoryRentalDetailViewData, writing each value
 * into a widget held by a RentalFinishViewController. Loading is shown and hidden through the
 * hosting activity's addCover and removeCover. showData ends with hideLoading, so the cover is
 * removed once the page is filled. The order id is fixed at construction.
 */
package com.brarolix.histotyorder.view.impl;

import android.view.View;

import com.prilanex.theme.utils.ListViewUtil;
import com.prilanex.theme.utils.PictureUtil;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.HistoryRentalOrderActivity;
import com.brarolix.histotyorder.util.HistoryOrderUtil;
import com.brarolix.histotyorder.view.IHistoryRentalDetailView;
import com.brarolix.histotyorder.view.data.HistoryRentalDetailViewData;
import com.brarolix.histotyorder.viewcontroller.RentalFinishViewController;

/**
 * 历史订单的view实现类
 */
public class HistoryRentalOrderFinishViewImpl implements IHistoryRentalDetailView {

    private RentalFinishViewController viewController;
    private HistoryRentalOrderActivity historyRentalOrderFinishActivity;
    private String orderId;

    public HistoryRentalOrderFinishViewImpl(RentalFinishViewController viewController, HistoryRentalOrderActivity activity, String orderId) {
        this.viewController = viewController;
        this.historyRentalOrderFinishActivity = activity;
        this.orderId = orderId;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void showLoading() {
        historyRentalOrderFinishActivity.addCover();
    }

    @Override
    public void hideLoading() {
        historyRentalOrderFinishActivity.removeCover();
    }

    @Override
    public void showData(HistoryRentalDetailViewData viewData) {
        viewController.getCarType().setText(viewData.getCarType());
        viewController.getVno().setText(viewData.getVno());
        // The price rule is shown only when the data has the price-rule flag. Otherwise the text is cleared,
        // so no earlier text remains.
        viewController.getPriceRule().setText(viewData.isHavePriceRule() ? viewData.getPriceRule() : "");
        // The offset text is set in every case. Its row is visible only when isHaveOffset is true;
        // otherwise it is GONE and takes no space in the layout.
        viewController.getOffset().setText(viewData.getOffsetValue());
        viewController.getOffsetWrap().setVisibility(viewData.isHaveOffset() ? View.VISIBLE: View.GONE);
        viewController.getTakecar().setText(viewData.getStartRentalShopName());
        viewController.getReturncar().setText(viewData.getEndRentalShopName());
        viewController.getRentalTime().setText(viewData.getRentalTime());
        viewController.getRunningMileage().setText(viewData.getRunningMileage());
        viewController.getTimeCost().setText(viewData.getTimeCost());
        viewController.getMileageCost().setText(viewData.getMileageCost());
        viewController.getCostMoney().setText(viewData.getCostMoney());
        viewController.getRounding().setText(viewData.getRounding());
        viewController.getCoupon().setText(viewData.getCoupon());
        viewController.getCoin().setText(viewData.getKcoin());
        viewController.getActualPayment().setText(viewData.getActualPayment());
        // The view controller's own adapter gets the new rows and is attached to the list again.
        // The height helper runs only after that, so it works on the current rows.
        viewController.getAdapter().setData(viewData.getActionListBeen());
        viewController.getActionList().setAdapter(viewController.getAdapter());
        new ListViewUtil().setListViewHeightBasedOnChildren(viewController.getActionList());
        // The car picture is loaded after the text fields, with bg_nopicture_loading passed as the
        // default resource. The scroll position is then reset through the car icon.
        PictureUtil.setPicture(historyRentalOrderFinishActivity, viewData.getPictureUrl(),R.mipmap.bg_nopicture_loading,viewController.getCarIcon());
        HistoryOrderUtil.scrollToTop(viewController.getCarIcon());
        hideLoading();
    }

}

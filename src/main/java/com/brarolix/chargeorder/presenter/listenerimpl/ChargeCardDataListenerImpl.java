/*
 * Handles each result of the current charge order request. A success clears the first-dismiss flag
 * and passes the order to the presenter. On the first success it also fetches pile and branch
 * info; their one-shot flags in the shared var holder are set back to true on failure, so the next
 * success retries. Branch info is stored and the card callback run once, and only after the order
 * was clicked. A failure tears down the page only when both the first-dismiss and order-click
 * flags are set.
 */
package com.brarolix.chargeorder.presenter.listenerimpl;

import android.content.Context;

import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.model.BranchInfo;
import com.brarolix.chargeorder.model.CurrentBranchInfoModel;
import com.brarolix.chargeorder.model.CurrentPileInfoModel;
import com.brarolix.chargeorder.presenter.IChargeCardPresenter;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.data.PileInfoViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

/**
 * 获取充电中订单接口listener
 */

public class ChargeCardDataListenerImpl implements OnGetDataListener<CurrentChargeOrderViewData> {


    private IChargeCardPresenter presenter;

    private ChargeCardVarHolder varHolder;

    private CardCallBack callBack;

    private IChargeCardView orderView;

    private Context mContext;

    private CurrentPileInfoModel currentPileInfoModel;
    private CurrentBranchInfoModel currentBranchInfoModel;

    public ChargeCardDataListenerImpl(Context context, IChargeCardPresenter presenter, ChargeCardVarHolder varHolder, CardCallBack callBack, IChargeCardView orderView) {
        this.presenter = presenter;
        this.varHolder = varHolder;
        this.callBack = callBack;
        this.orderView = orderView;
        this.mContext = context;
        // Both models are built once here from the context and reused for every retry.
        this.currentPileInfoModel = new CurrentPileInfoModel(mContext);
        this.currentBranchInfoModel = new CurrentBranchInfoModel(mContext);
    }

    @Override
    public void success(CurrentChargeOrderViewData currentChargeOrderViewData) {
        // Clearing this flag first means that any failure after a success skips the teardown in
        // dealWithFail.
        varHolder.setFirstDismiss(false);
        presenter.setViewModel(currentChargeOrderViewData);
        // The flag is cleared before the request is sent, so successes that arrive while it is in
        // flight don't send it again.
        if (varHolder.isFirstRequestPileInfo()) {
            varHolder.setFirstRequestPileInfo(false);
            requestPileInfo(currentChargeOrderViewData.getPileId());
        }

        if (varHolder.isFirstRequestBranchInfo()) {
            varHolder.setFirstRequestBranchInfo(false);
            requestBranchInfo(currentChargeOrderViewData.getRentalShopId());
        }
    }

    private void requestBranchInfo(String rentalShopId) {
        currentBranchInfoModel.requestBranchInfo(new OnGetDataListener<BranchInfo>() {
            @Override
            public void success(BranchInfo branchInfo) {
                callBackMap(branchInfo);
            }

            @Override
            public void fail(BranchInfo branchInfo, String s) {
                varHolder.setFirstRequestBranchInfo(true);
            }

            @Override
            public void complete() {

            }
        }, rentalShopId);
    }

    private void requestPileInfo(String pileId) {
        currentPileInfoModel.requestPileInfo(new OnGetDataListener<PileInfoViewData>() {
            @Override
            public void success(PileInfoViewData pileInfoViewData) {
                presenter.setPileInfoData(pileInfoViewData);
            }

            @Override
            public void fail(PileInfoViewData pileInfoViewData, String s) {
                varHolder.setFirstRequestPileInfo(true);
            }

            @Override
            public void complete() {

            }
        }, pileId);
    }

    @Override
    public void fail(CurrentChargeOrderViewData currentChargeOrderViewData, String s) {
        dealWithFail();
    }

    @Override
    public void complete() {

    }

    /**
     * Runs only when both the first-callback and order-click flags are set. It then clears
     * first-callback, so later branch results are dropped until dealWithFail resets the flag.
     */
    private void callBackMap(BranchInfo branchInfo) {
        if ((varHolder.isFirstCallBack()) && varHolder.isOrderClick()) {
            varHolder.setFirstCallBack(false);
            varHolder.setBranchInfo(branchInfo);
            callBack.doAfter();
        }
    }


    /**
     * Puts the holder back to its page-closed state. It stops the presenter's subscriptions, timer
     * and handler, resets the flags, drops every sticky bus event and detaches the scroll layout's
     * pre-draw listener, then shows the network error. Because orderClick is cleared, later
     * failures skip this block.
     */
    private void dealWithFail() {
        if (varHolder.isFirstDismiss() && varHolder.isOrderClick()) {
            presenter.unSubscribeRx();
            presenter.cancelTimer();
            presenter.removeHandler();
            varHolder.setPageOpen(false);
            varHolder.setFirstOpen(true);
            varHolder.setFirstCallBack(true);
            varHolder.setTimeFlag(true);
            varHolder.setFirstDismiss(true);
            varHolder.setOrderClick(false);
            RxBus.getInstance().removeAllStickyEvents();
            orderView.getViewHolder().getScrollLayout().getViewTreeObserver().removeOnPreDrawListener(varHolder.getPreDrawListener());
            orderView.showNetError();
        }
    }

}

/*
 * Receives the current charge order result and drives the order card from it. Each success hands
 * the order to the presenter. When its ChargeCardVarHolder flag allows, a success also starts one
 * pile-info request and one branch-info request. Their fail handlers set those flags back to true
 * so the next order success retries them. Branch info reaches the CardCallBack at most once per
 * opening, and only while an order click is active. A failed order request before any success, on
 * an order click, stops the presenter's timer, subscriptions and handler, resets the holder flags,
 * removes the pre-draw listener and shows a network error.
 */
package com.rental.chargeorder.presenter.listenerimpl;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.CurrentBranchInfoModel;
import com.rental.chargeorder.model.CurrentPileInfoModel;
import com.rental.chargeorder.presenter.IChargeCardPresenter;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.data.PileInfoViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.model.BranchInfo;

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
    mContext = context;

    // Both models are built once, so every retry goes through the same instances.
    currentPileInfoModel = new CurrentPileInfoModel(mContext);
    currentBranchInfoModel = new CurrentBranchInfoModel(mContext);
  }

  @Override
  public void success(CurrentChargeOrderViewData viewData) {
    // 第一次显示不隐藏
    varHolder.setFirstDismiss(false);

    presenter.setViewModel(viewData);
    if(varHolder.isFirstRequestPileInfo()){
      // The flag is cleared before the request is sent, so further order successes while it is in
      // flight do not start a second pile request.
      varHolder.setFirstRequestPileInfo(false);
      requestPileInfo(viewData.getPileId());
    }

    if(varHolder.isFirstRequestBranchInfo()){
      // Same guard as the pile request: at most one branch request is pending, and a failure
      // re-arms it.
      varHolder.setFirstRequestBranchInfo(false);
      requestBranchInfo(viewData.getRentalShopId());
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
        // Re-arming the flag makes the next successful order response request the branch info
        // again.
        varHolder.setFirstRequestBranchInfo(true);
      }

      @Override
      public void complete() {

      }
    },rentalShopId);
  }

  private void requestPileInfo(String pileId){
    currentPileInfoModel.requestPileInfo(new OnGetDataListener<PileInfoViewData>() {
      @Override
      public void success(PileInfoViewData pileInfoViewData) {
        presenter.setPileInfoData(pileInfoViewData);
      }

      @Override
      public void fail(PileInfoViewData pileInfoViewData, String s) {
        // Re-arming the flag makes the next successful order response request the pile info again.
        varHolder.setFirstRequestPileInfo(true);
      }

      @Override
      public void complete() {

      }
    },pileId);
  }

  @Override
  public void fail(CurrentChargeOrderViewData viewData, String msg) {
    // Teardown runs only when firstDismiss and orderClick are both true, meaning no success has
    // arrived since an order click opened the card. Otherwise the failure is ignored.
    if (varHolder.isFirstDismiss()&&varHolder.isOrderClick()) {
      presenter.unSubscribeRx();
      presenter.cancelTimer();
      presenter.removeHandler();
      varHolder.setPageOpen(false);
      // After this block firstOpen, firstCallBack, timeFlag and firstDismiss are true, and
      // pageOpen and orderClick are false, ready for the next attempt.
      varHolder.setFirstOpen(true);
      varHolder.setFirstCallBack(true);
      varHolder.setTimeFlag(true);
      varHolder.setFirstDismiss(true);
      varHolder.setOrderClick(false);
      // 取消之前添加的viewTreeView
      orderView.getViewHolder().getScrollLayout().getViewTreeObserver().removeOnPreDrawListener(varHolder.getPreDrawListener());
      orderView.showNetError();
    }
  }

  @Override
  public void complete() {

  }

  private void callBackMap(BranchInfo branchInfo) {
    // Branch info is stored in the holder before doAfter runs, so the callback can read it.
    // firstCallBack is cleared first, so later branch results do not call back again.
    if(varHolder.isFirstCallBack()&&varHolder.isOrderClick()){
      varHolder.setFirstCallBack(false);
      varHolder.setBranchInfo(branchInfo);
      callBack.doAfter();
    }
  }
}

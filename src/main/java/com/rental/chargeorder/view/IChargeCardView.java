/*
 * Contract a charge-card screen implements so other code can drive it: loading and error states,
 * dialogs that report back through IDialogConfirm, control-button text and clickability, margins,
 * countdown text, and pile and order info refreshed from ICurrentChargeOrderViewModel or
 * PileInfoViewData. It also hands callers its Context, view holder, order id and getSeveId value.
 */
package com.rental.chargeorder.view;

import android.content.Context;
import android.text.Spanned;

import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.chargeorder.view.data.PileInfoViewData;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.chargeorder.viewmodel.ICurrentChargeOrderViewModel;
import com.rental.theme.view.IOrderLayerView;

import java.util.List;

public interface IChargeCardView {
	Context getContext();
	void showChargeRules(List<GetChargeRulesViewData> chargeRules);
	void showLoading();
	void hideLoading();
	void showNetError();
	void showCancelOrderDialog(IDialogConfirm confirm);
	void cancelOrderSuccess();
	void showMessage(String message);
	String getOrderId();
	void updateControlButton(String text);
	void disableControlButtonClick();
	void allowControlButtonClick();
	void showStopChargeDialog(IDialogConfirm confirm);
	void showOverTime();
	void stopCharge();
	void showUseCarHelp();
	void hideChargeHelp();
	void hideCutDown();
	void setOtherMargin();
	void setWaitChargeMargin();
	void setLayerView(IOrderLayerView layerView);
	ChargeCardViewHolder getViewHolder();
	void updatePileInfoView(PileInfoViewData pileInfoViewData);
	void updateShow(ICurrentChargeOrderViewModel viewModel);
	void setCutDownTime(Spanned spanned);
	String getSeveId();
	void toPay();
}

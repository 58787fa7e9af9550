package com.rental.chargeorder.presenter.state;

import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.presenter.IUpdateChargeCommand;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;

/**
 * 类描述：充电未完成订单状态接口,
 */

public interface IChargeOrderState {
    /**设置Card View*/
    void setOrderView(IChargeCardView orderCardView);
    /**更新Title*/
    void updateTitle(ChargeCardVarHolder varHolder);
    /**更新显示信息*/
    void updateViewModel(CurrentChargeOrderViewData orderViewData);
    /**更新Command*/
    void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand);
    /**更新Timer*/
    void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder);
}

package com.brarolix.chargeorder.presenter.state;

import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.presenter.IUpdateChargeCommand;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

/**
 *
 * 更新订单状态，interface
 *
 */

public interface IChargeOrderState {


    /**
     * 设置订单view
     * @param chargeCardView cardview
     */
    void setOrderView(IChargeCardView chargeCardView);

    /**
     * 设置标题
     * @param varHolder varholder
     */
    void updateTitle(ChargeCardVarHolder varHolder);

    /**
     *
     *
     * 根据数据更新view中的数据
     *
     * @param viewData 根据数据更新view中的数据
     */
    void updateViewModel(CurrentChargeOrderViewData viewData);


    /**
     * 更新滑动按钮点击命令
     *
     * @param updateChargeCommand 更新滑动按钮点击命令
     */
    void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateChargeCommand);

    /**
     * 更新定时器
     *
     * @param viewData viewdata
     * @param varHolder varholder
     */
    void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder);
}

/*
 * Base for card presenters that only holds shared protected state for subclasses: the order id and
 * status, the command remote, the Rx subscription set, the state context, the network control and
 * two view callbacks. Only the hide-card and title-status callbacks have accessors, so a subclass
 * creates the rest itself, as ChargeCardPresenter does in its constructor.
 */
package com.rental.chargeorder.presenter;

import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.command.ChargeRemoteControl;
import com.rental.theme.view.IHideCard;
import com.rental.theme.view.IUpdateTitleStatus;

import rx.subscriptions.CompositeSubscription;

/**
 * 卡片基类
 */
public class CardPresenter {
    // 订单id
    protected String orderId;
    // 当前充电订单的状态
    protected CurrentChargeOrderStatus orderStatus;
    // 命令
    protected ChargeRemoteControl remoteControl;
    // 调用栈管理对象
    protected CompositeSubscription compositeSubscription;
    // 状态模式管理
    protected ChargeStateContext chargeStateContext;
    // 网络管理类
    protected NetModelControl netModelControl;
    // 卡片接口
    protected IHideCard hideCard;
    // 更新标题栏状态
    protected IUpdateTitleStatus updateTitleStatus;


    public IHideCard getHideCard() {
        return hideCard;
    }

    /**
     * ChargeCardPresenter.hideOrderCard clears this to null after hiding, so one assigned callback
     * hides the card at most once.
     */
    public void setHideCard(IHideCard hideCard) {
        this.hideCard = hideCard;
    }

    public IUpdateTitleStatus getUpdateTitleStatus() {
        return updateTitleStatus;
    }

    public void setUpdateTitleStatus(IUpdateTitleStatus updateTitleStatus) {
        this.updateTitleStatus = updateTitleStatus;
    }
}

/*
 * Builder-style wiring for the refund button's click handling. build must run first because it
 * creates the ViewBinding and DepositControl that initCommand and clickEvent use. view and
 * viewHolder must be set before clickEvent. A click reports the tap to the view, then presses
 * command slot 0, which initCommand fills with a RefundCommand for the presenter.
 */
package com.rental.pay.view.binding;

import com.soltevio.framework.view.ViewBinding;
import com.rental.pay.presenter.UserDepositPresenter;
import com.rental.pay.presenter.design.command.DepositControl;
import com.rental.pay.presenter.design.command.RefundCommand;
import com.rental.pay.view.IUserDepositView;
import com.rental.pay.view.holder.UserDepositViewHolder;

import rx.functions.Action1;

public class UserDepositClickBinding {
    private IUserDepositView mView;
    private UserDepositViewHolder mViewHolder;
    private ViewBinding binding;
    private DepositControl control;

    public UserDepositClickBinding build() {
        binding = new ViewBinding();
        control = new DepositControl();
        return this;
    }

    public UserDepositClickBinding initCommand(UserDepositPresenter mPresenter) {
        // Slot 0 must match the index pressed in clickEvent.
        control.setControlCarCommand(0, new RefundCommand(mPresenter));
        return this;
    }

    public UserDepositClickBinding view(IUserDepositView view) {
        mView = view;
        return this;
    }

    public UserDepositClickBinding viewHolder(UserDepositViewHolder viewHolder) {
        mViewHolder = viewHolder;
        return this;
    }

    public UserDepositClickBinding clickEvent() {
        binding.clicks(mViewHolder.getRefundDeposit(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.clickRefundDepositActionDataDataGrab();
                control.buttonWasPressed(0);
            }
        });

        // The button starts disabled; it only becomes clickable once a view call such as
        // setButtonApplyRefund enables it.
        mView.refundButtonClickAble(false);
        return this;
    }

    /**
     * A control set after initCommand replaces the one holding the registered refund command.
     */
    public void setControl(DepositControl control) {
        this.control = control;
    }
}

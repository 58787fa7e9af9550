/*
 * Shows one charging order's details. The fragment has little setup of its own: initView and
 * initData pass it to the ChargeViewBinding and ChargeViewDataBinding builders, and it takes the
 * view holder, order id, presenter, view and click binding through its update methods. initEvent
 * then requests the order with the stored id, shows loading, and wires the charge-rules button to
 * fetch the rules for that same id.
 */
package com.rental.histotyorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.view.ViewBinding;
import com.rental.histotyorder.R;
import com.rental.histotyorder.presenter.MyOrderChargePresenter;
import com.rental.histotyorder.view.IChargePresenterUpdater;
import com.rental.histotyorder.view.IChargeViewBindingUpdater;
import com.rental.histotyorder.view.IChargeViewHolderUpdater;
import com.rental.histotyorder.view.IChargeViewUpdater;
import com.rental.histotyorder.view.IMyOrderChargeView;
import com.rental.histotyorder.view.IUpdateOrderId;
import com.rental.histotyorder.view.binding.ChargeViewBinding;
import com.rental.histotyorder.view.binding.ChargeViewDataBinding;
import com.rental.histotyorder.view.holder.MyOrderChargeViewHolder;
import com.rental.theme.fragment.AbstractBaseFragment;

import rx.functions.Action1;

public class MyOrderChargeFragment extends AbstractBaseFragment implements
        IChargeViewHolderUpdater, IChargeViewUpdater, IUpdateOrderId, IChargePresenterUpdater, IChargeViewBindingUpdater {
    private View content;
    /**
     * Starts as an empty string rather than null and is replaced whenever updateOrderId is called.
     */
    private String orderId = "";
    private MyOrderChargeViewHolder viewHolder;
    private MyOrderChargePresenter presenter;
    private IMyOrderChargeView view;
    private ViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own layout_ attributes have no parent to
        // resolve against.
        content = inflater.inflate(R.layout.frag_my_charge_order, null);
        return content;
    }

    @Override
    protected void initView() {
        new ChargeViewBinding()
                .build(content)
                .holder(this)
                .bindView();
    }

    @Override
    protected void initData() {
        // Every call here that takes this passes the fragment in as one of its updater interfaces.
        // It also reads getArguments twice, for setup and for the order id.
        new ChargeViewDataBinding()
                .build(getArguments(), getActivity())
                .orderId(getArguments(), this)
                .click(this)
                .view(viewHolder, this)
                .presenter(this)
                .changeType();
    }

    @Override
    protected void initEvent() {
        // presenter, view, binding and viewHolder are null until their update methods run, so this
        // method has to follow initData.
        presenter.request(orderId);
        view.showLoading();

        binding.clicks(viewHolder.getBtChargeRules(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                // orderId is read when the button is clicked, so a later updateOrderId changes
                // which order's rules are fetched.
                presenter.getChargeRules(orderId);
            }
        });
    }

    @Override
    public void updateOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void updateViewHolder(MyOrderChargeViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void updatePresenter(MyOrderChargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateView(IMyOrderChargeView view) {
        this.view = view;
    }

    @Override
    public void updateViewBind(ViewBinding binding) {
        this.binding = binding;
    }
}

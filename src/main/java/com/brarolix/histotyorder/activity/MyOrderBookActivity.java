/*
 * Shows one booking order's detail. init binds a fresh holder to the layout, then initData
 * publishes the order id and type 16 to the global AppContext. A presenter then requests the
 * detail and renders it through a view implementation that wraps that same holder.
 */
package com.brarolix.histotyorder.activity;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.presenter.MyOrderBookPresenter;
import com.brarolix.histotyorder.view.binding.MyOrderBookViewBinding;
import com.brarolix.histotyorder.view.holder.MyOrderBookViewNewHolder;
import com.brarolix.histotyorder.view.impl.MyBookOrderViewImpl;

@Route("myOrderBookActivity")
public class MyOrderBookActivity extends PrilaNexBase {

    private MyOrderBookPresenter mPresenter;
    private MyOrderBookViewNewHolder mHolder;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));

        mHolder = new MyOrderBookViewNewHolder();
        new MyOrderBookViewBinding()
                .build(this)
                .holder(mHolder)
                .init();

        initData();
    }

    private void initData() {
        // Stores the intent's order id both locally and in AppContext; a missing extra yields null
        // in both.
        String orderId = AppContext.orderId = getIntent().getStringExtra("his_order_id");
        AppContext.orderType = 16;

        MyBookOrderViewImpl viewImpl = new MyBookOrderViewImpl(this, mHolder);
        mPresenter = new MyOrderBookPresenter(this, viewImpl);

        mPresenter.requestBookDetail(orderId);
    }

}

/*
 * Shows the detail of one booking (test-drive) order. init sets the title and binds the layout
 * into a fresh holder. It then reads the order id and stores it with order type 16 in the shared
 * AppContext. Finally it has the presenter request the detail, which is drawn through a view
 * object built over that same holder.
 */
package com.rental.histotyorder.activity;

import android.content.Intent;

import com.chenenyu.router.annotation.Route;
import com.rental.histotyorder.R;
import com.rental.histotyorder.presenter.MyOrderBookPresenter;
import com.rental.histotyorder.view.binding.MyOrderBookViewBinding;
import com.rental.histotyorder.view.holder.MyOrderBookViewNewHolder;
import com.rental.histotyorder.view.impl.MyBookOrderViewImpl;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.setting.AppContext;

/**
 * 预定（试驾）单
 */
@Route("myOrderBookActivity")
public class MyOrderBookActivity extends JStructsBase {

    private MyOrderBookPresenter mPresenter;
    private MyOrderBookViewNewHolder mHolder;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));
        mHolder = new MyOrderBookViewNewHolder();
        // The holder must be bound before initData, which hands it to the view implementation to
        // fill.
        new MyOrderBookViewBinding().build(MyOrderBookActivity.this).holder(mHolder).init();
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        String intentExtra = intent.getStringExtra("his_order_id");
        // Global state read by other screens; a missing extra leaves both the stored id and the
        // requested id null.
        AppContext.orderId = intentExtra;
        AppContext.orderType = 16;

        MyBookOrderViewImpl bookOrderView = new MyBookOrderViewImpl(MyOrderBookActivity.this, mHolder);
        mPresenter = new MyOrderBookPresenter(MyOrderBookActivity.this, bookOrderView);
        mPresenter.requestBookDetail(intentExtra);
    }

}

/*
 * Lists booked rental orders page by page and sends a tapped order to the booked-order payment
 * screen. initData sets paging to page 0 of 12 items, builds a HistoryOrderListViewImpl for
 * OrderStatus.BOOK with this fragment as the item listener, gives it to the presenter and starts a
 * refresh. After that, onRefresh and onLoadMore both ask the presenter for a page. A successful
 * PaySuccessBackEvent triggers another refresh.
 */
package com.rental.histotyorder.fragment;

import android.os.Bundle;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.presenter.HistoryBookOrderListPresenter;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.fragment.AbstractBaseListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryBookRentalOrderListFragment extends AbstractBaseListFragment implements PullToRefreshLayout.OnRefreshListener, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> {

    private static final int DEFAULT_SIZE = 12;

    private static final int DEFAULT_CURRENT = 0;

    private HistoryBookOrderListPresenter presenter;

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        // This registration has no isRegistered check, and EventBus throws if one subscriber
        // registers twice, so it relies on onDestroyView unregistering before initData runs again.
        EventBus.getDefault().register(this);
        HistoryOrderListViewImpl view = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.BOOK,this);
        // this.view is the fragment's own root view and supplies only the Context; the local view
        // built above is what the presenter renders into.
        presenter = new HistoryBookOrderListPresenter(this.view.getContext(), view);
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        if (event.isPaySuccess()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pages count from 0, so after a refresh and two load-mores the request is show(12, 2).
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void itemClick(PaymentInfoBean paymentInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId",paymentInfoBean.getId());
        // The amount is stored as its string form, so the target screen gets pushFeePayMoney as a
        // String, not a number.
        bundle.putString("pushFeePayMoney",paymentInfoBean.getAmount()+"");
        Router.build("payBookOrderActivity").with(bundle).go(getActivity());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

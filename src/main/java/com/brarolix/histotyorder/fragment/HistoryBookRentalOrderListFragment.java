/*
 * Shows the paged list of reservation orders. initData builds a HistoryOrderListViewImpl for
 * OrderStatus.BOOK with this fragment as item listener, hands it to a
 * HistoryBookOrderListPresenter and starts a refresh. Pull-to-refresh resets to page 0, and
 * load-more increments the page before each presenter.show call. A successful payment event on
 * RxBus triggers another refresh, and clicking an item routes to the booking payment screen with
 * the order id and amount.
 */
package com.brarolix.histotyorder.fragment;

import android.os.Bundle;

import com.chenenyu.router.Router;
import com.soltevio.framework.event.RxBus;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.fragment.AbstractBaseListFragment;
import com.brarolix.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.brarolix.histotyorder.enu.OrderStatus;
import com.brarolix.histotyorder.presenter.HistoryBookOrderListPresenter;
import com.brarolix.histotyorder.view.impl.HistoryOrderListViewImpl;

import rx.Observer;
import rx.Subscription;

/**
 * 预约用车
 *
 */
public class HistoryBookRentalOrderListFragment extends AbstractBaseListFragment implements PullToRefreshLayout.OnRefreshListener, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> {
    private static final int DEFAULT_SIZE = 12;
    /**
     * Page indexes start at 0; after a refresh, the third load-more asks for page 3 with a size of
     * 12.
     */
    private static final int DEFAULT_CURRENT = 0;
    private HistoryBookOrderListPresenter presenter;
    private Subscription mSubscription;

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        // This fragment is passed in as the item-click listener for the rows.
        HistoryOrderListViewImpl historyOrderListViewImpl = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.BOOK, this);
        presenter = new HistoryBookOrderListPresenter(view.getContext(), historyOrderListViewImpl);

        refreshLayout.autoRefresh();

        // The subscription is kept in mSubscription so onDestroyView can release it; the stream
        // carries only PaySuccessBackEvent instances.
        mSubscription = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new Observer<PaySuccessBackEvent>() {
            @Override
            public void onCompleted() {
            }

            // Errors from the bus are ignored here, with no message or retry.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PaySuccessBackEvent paySuccessBackEvent) {
                // Only successful payments reload the list; failed ones leave it as it is.
                if (paySuccessBackEvent.isPaySuccess()) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting the page before show makes a refresh always fetch the first page, even after
        // several load-more calls.
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request, so the page 0 loaded first is followed by page
        // 1.
        currentPage++;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void itemClick(PaymentInfoBean paymentInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", paymentInfoBean.getId());
        // Concatenating with an empty string turns the amount into text, because the bundle entry
        // is a String.
        bundle.putString("pushFeePayMoney", "" + paymentInfoBean.getAmount());
        Router.build("payBookOrderActivity").with(bundle).go(getActivity());
    }

    /**
     * 释放订阅：避免内存泄漏
     */
    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initData subscribed, and the unsubscribed
        // check avoids releasing twice.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}

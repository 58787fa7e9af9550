/*
 * Lists test-drive orders and, on a tap, asks the presenter whether the order can be paid before
 * routing to the paymentAction screen. initData registers for EventBus, sets page 0 of 12 items,
 * builds the list view and presenter for OrderStatus.TEST_DRIVE, and starts a refresh. Two events
 * reload the list with the presenter's data cleared first: a PaySuccessBackEvent only when its
 * success flag is set, and a SubmitReviewsEvent always. The registration is removed in onDestroy.
 */
package com.rental.histotyorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.R;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.presenter.HistoryOrderListPresenter;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.event.SubmitReviewsEvent;
import com.rental.theme.fragment.AbstractBaseListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryTestDriveOrderListFragment extends AbstractBaseListFragment implements RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> {
    private static final int DEFAULT_SIZE = 12;

    private static final int DEFAULT_CURRENT = 0;

    private HistoryOrderListPresenter presenter;

    @Override
    protected void initData() {
        // EventBus throws if one subscriber registers twice, so the check lets initData run more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        // Passing this as the last argument makes list taps reach itemClick.
        HistoryOrderListViewImpl view = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.TEST_DRIVE, this);
        presenter = new HistoryOrderListPresenter(this.view.getContext(), view, OrderStatus.TEST_DRIVE);
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void updateContent(PaySuccessBackEvent event) {
        if (event.isPaySuccess()) {
            presenter.clearData();
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe
    public void updateItemReviewsStatus(SubmitReviewsEvent submitReviewsEvent) {
        // Clears the presenter's data and reloads for every submitted review, with no flag to
        // check, so the rows pick up their review state.
        presenter.clearData();
        refreshLayout.autoRefresh();
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void itemClick(PaymentInfoBean paymentInfoBean) {
        // The cover stays up during the payment check; success and fail both remove it, and
        // complete does nothing.
        addCover();
        presenter.checkPaymentEnable(paymentInfoBean, new OnGetDataListener<RentalPaymentStatusData>() {
            @Override
            public void success(RentalPaymentStatusData rentalPaymentStatusData) {
                removeCover();
                Bundle bundle = new Bundle();
                // The amount is stored as a double and the id as a String under the
                // INTENT_REQUEST_ keys.
                bundle.putDouble("INTENT_REQUEST_AMOUNT", paymentInfoBean.getAmount());
                bundle.putString("INTENT_REQUEST_PAYMENT_ID", paymentInfoBean.getId());
                // The qualified call reaches the fragment's activity from inside the anonymous
                // listener.
                Router.build("paymentAction").with(bundle).go(HistoryTestDriveOrderListFragment.this.getActivity());
            }

            @Override
            public void fail(RentalPaymentStatusData rentalPaymentStatusData, String message) {
                removeCover();
                // The notice is shown only while the host activity exists and is not finishing,
                // since the result arrives after the tap.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The server message is used only when status data came back and the message
                    // is non-empty; otherwise the net_error string is shown.
                    if (rentalPaymentStatusData != null && !TextUtils.isEmpty(message)) {
                        new JMessageNotice(getActivity(), message).show();
                    } else {
                        new JMessageNotice(getActivity(), getActivity().getString(R.string.net_error)).show();
                    }
                }
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
        super.onDestroy();
    }
}

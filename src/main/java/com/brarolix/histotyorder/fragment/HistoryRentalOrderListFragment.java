/*
 * Shows the paged list of immediate rental orders and opens payment for a tapped row. initData
 * registers with EventBus, builds a HistoryOrderListViewImpl for OrderStatus.RENTAL with this
 * fragment as click listener, gives it to a HistoryOrderListPresenter and starts a refresh.
 * Refresh and load-more then call presenter.show with page 0 or the next page. A tap first asks
 * the presenter whether the order can be paid, and only on success opens PaymentDetailActivity. A
 * successful PaySuccessBackEvent clears the presenter's data and reloads.
 */
package com.brarolix.histotyorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.fragment.AbstractBaseListFragment;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.PaymentDetailActivity;
import com.brarolix.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.brarolix.histotyorder.enu.OrderStatus;
import com.brarolix.histotyorder.presenter.HistoryOrderListPresenter;
import com.brarolix.histotyorder.view.impl.HistoryOrderListViewImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 立即用车列表
 *
 */
public class HistoryRentalOrderListFragment extends AbstractBaseListFragment implements PullToRefreshLayout.OnRefreshListener, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> {
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;
    private HistoryOrderListPresenter presenter;
    /**
     * Captured in initData and used later by the payment-check callback to start the detail
     * screen.
     */
    private Context context;

    @Override
    protected void initData() {

        // EventBus throws if the same subscriber registers twice, so this guard lets initData run
        // again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getContext();
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        HistoryOrderListViewImpl historyOrderListViewImpl = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.RENTAL, this);
        presenter = new HistoryOrderListPresenter(view.getContext(), historyOrderListViewImpl, OrderStatus.RENTAL);
        refreshLayout.autoRefresh();
    }

    /**
     * Declared without a thread mode, so EventBus delivers the event on the thread that posted it.
     */
    @Subscribe
    public void updateContent(PaySuccessBackEvent paySuccessBackEvent) {
        if (paySuccessBackEvent.isPaySuccess()) {
            // Unlike the booking list, this list clears the presenter's data before reloading.
            presenter.clearData();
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
        // The page is advanced before the request, so successive load-more calls ask for pages 1,
        // 2, 3 after a refresh.
        currentPage++;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void itemClick(final PaymentInfoBean paymentInfoBean) {
        // The cover goes up before the asynchronous payment check; success and fail each remove
        // it, while complete leaves it alone.
        addCover();
        presenter.checkPaymentEnable(paymentInfoBean, new OnGetDataListener<RentalPaymentStatusData>() {
            @Override
            public void success(RentalPaymentStatusData rentalPaymentStatusData) {
                removeCover();
                Intent intent = new Intent();
                intent.setClass(context, PaymentDetailActivity.class);
                intent.putExtra("id", paymentInfoBean.getId());
                // The amount is passed in the bean's own type under key amount, not as text as in
                // the booking list, and the id goes under key id.
                intent.putExtra("amount", paymentInfoBean.getAmount());
                // Starts the activity from the Context stored in initData rather than from
                // getActivity(), so the callback relies on initData having run.
                context.startActivity(intent);

            }

            @Override
            public void fail(RentalPaymentStatusData rentalPaymentStatusData, String msg) {
                removeCover();
                // With a live activity, a null result or an empty message shows the generic
                // network error; for example, data present but msg empty still shows net_error.
                if (getActivity() != null && !getActivity().isFinishing() && (rentalPaymentStatusData == null || TextUtils.isEmpty(msg))) {
                    new JMessageNotice(getActivity(), getActivity().getString(R.string.net_error)).show();
                } else if (getActivity() != null && !getActivity().isFinishing()) {
                    new JMessageNotice(getActivity(), msg).show();
                }
            }

            // Does nothing; cleanup happens in success and fail.
            @Override
            public void complete() {

            }
        });
    }

    /**
     * 释放订阅：避免内存泄漏
     */
    @Override
    public void onDestroy() {
        // Registration happens in initData, so this check also covers a fragment destroyed before
        // initData ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
